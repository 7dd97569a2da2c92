/*
 * Checks a registration form: the email must match Android's Patterns.EMAIL_ADDRESS, and the
 * password must be non-empty and equal to its repetition.
 */
package net.cytario.ui.presenters;

import android.content.Context;
import android.util.Patterns;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.server.AppServerApi;
import net.cytario.utils.LocalStorage;

public class RegistrationPresenter extends FragmentPresenter<RegistrationPresenter.MvpView> {

    private final AppServerApi serverApi;
    private final LocalStorage localStorage;

    @Inject
    public RegistrationPresenter(Context context, AppServerApi serverApi, LocalStorage localStorage) {
        super(context);
        this.serverApi = serverApi;
        this.localStorage = localStorage;
    }

    public interface MvpView {

    }

    public void createAccount(String email, String password, String repeatedPassword) {
        // The two checks are independent, so input that fails both triggers both toasts.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            showToast(R.string.registration_incorrect_email);
        }
        // An empty password is rejected even when the repetition is also empty.
        if (password.equals("") || !password.equals(repeatedPassword)) {
            showToast(R.string.registration_incorrect_passwords);
        }
    }
}
