/*
 * Sets up the registration screen. It inflates the layout, binds the toolbar and makes its back
 * icon close the activity. On a first start only, it puts a new RegistrationFragment into the
 * container.
 */
package net.cytario.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.cytario.R;
import net.cytario.ui.fragments.RegistrationFragment;

public class RegistrationActivity extends AppCompatActivity {
    @BindView(R.id.registration_toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        // Binding must follow setContentView, because the toolbar is looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.toolbar_back);
        toolbar.setNavigationOnClickListener(v -> finish());

        // After recreation the restored fragment, with what the user typed, stays in the container.
        if (savedInstanceState != null) return;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add keeps at most one fragment in the container.
        fragmentTransaction.replace(R.id.registration_fragment_container, new RegistrationFragment());
        fragmentTransaction.commit();
    }
}
