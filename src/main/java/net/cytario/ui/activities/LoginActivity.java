/*
 * Activity hosting the e-mail login form: it inflates its layout, binds the toolbar, installs it
 * as the action bar with a back arrow, and places LoginFragment in its container.
 */
package net.cytario.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.cytario.R;
import net.cytario.ui.fragments.LoginFragment;

/**
 * Holds the e-mail login form under a toolbar with a back arrow.
 */
public class LoginActivity extends AppCompatActivity {
    @BindView(R.id.login_toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, because the bound toolbar is looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.toolbar_back);
        // The back arrow only finishes this activity, returning to whichever screen started it.
        toolbar.setNavigationOnClickListener(v -> finish());

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.login_fragment_container, new LoginFragment());
        fragmentTransaction.commit();
    }
}
