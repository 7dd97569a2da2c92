/*
 * Launcher that chooses between the file browser and the login choice. After Dagger injects
 * LocalStorage, a stored token sends the user straight to FilesActivity; otherwise the layout is
 * inflated and InitialProfileFragment is placed in its container.
 */
package net.cytario.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.application.RapidApplication;
import net.cytario.ui.fragments.InitialProfileFragment;
import net.cytario.utils.LocalStorage;

/**
 * Launcher: opens the files screen when a session token is stored, else asks how to log in.
 */
public class InitialProfileActivity extends AppCompatActivity {

    @Inject
    LocalStorage localStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the token check, since localStorage stays null until injected.
        RapidApplication.getComponent(this).inject(this);

        // TextUtils.isEmpty treats null and a zero-length token alike, so both fall through to the
        // login choice.
        if (!TextUtils.isEmpty(localStorage.getToken())) {
            startActivity(new Intent(this, FilesActivity.class));
            // finish removes this screen, so Back from the files screen does not return here; the
            // return skips inflating the layout.
            finish();
            return;
        }

        setContentView(R.layout.activity_initial_profile);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.initial_profile_fragment_container, new InitialProfileFragment());
        fragmentTransaction.commit();
    }
}
