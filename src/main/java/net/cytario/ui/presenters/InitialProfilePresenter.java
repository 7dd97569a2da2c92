/*
 * Drives Google sign-in. loginWithGoogle starts Google's activity from the fragment, and the
 * fragment passes the result back to onActivityResult, which reads the account token and sends it
 * to the server. A validated answer saves the session and opens the files screen, while a failure
 * from Google or from the server ends in an error dialog. The view must first be attached through
 * the base onAttachView that takes the fragment and root view, since the progress dialog is
 * created there.
 */
package net.cytario.ui.presenters;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;

import javax.inject.Inject;

import net.cytario.server.AppServerApi;
import net.cytario.utils.GoogleSignInApi;
import net.cytario.utils.LocalStorage;

import timber.log.Timber;

/**
 * Logs in with a Google account: starts Google's sign-in and sends the account's token to the
 * server.
 */
public class InitialProfilePresenter extends FragmentPresenter<InitialProfilePresenter.MvpView> {

    /**
     * onActivityResult recognises its own result by this code and ignores every other request
     * code.
     */
    private static final int GOOGLE_SIGN_IN = 1;

    private final AppServerApi serverApi;
    private final LocalStorage localStorage;
    private final GoogleSignInApi googleSignInApi;

    @Inject
    public InitialProfilePresenter(Context context, AppServerApi serverApi, LocalStorage localStorage,
                                   GoogleSignInApi googleSignInApi) {
        super(context);
        this.serverApi = serverApi;
        this.localStorage = localStorage;
        this.googleSignInApi = googleSignInApi;
    }

    public interface MvpView {
        void startFilesActivity();

        void showErrorDialog(String errorDetail);
    }

    /**
     * The result comes back to the fragment's onActivityResult.
     */
    public void loginWithGoogle(Fragment fragment) {
        fragment.startActivityForResult(googleSignInApi.getSignInIntent(), GOOGLE_SIGN_IN);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == GOOGLE_SIGN_IN) {
            try {
                // A cancelled or failed sign-in throws ApiException before any network call, so no
                // progress dialog is shown in that case.
                userGoogleLogin(googleSignInApi.getToken(data));
            } catch (ApiException e) {
                Timber.e(e, "Google sign-in failed");
                // Turns Google's numeric status into its readable name for the dialog.
                mvpView.showErrorDialog(GoogleSignInStatusCodes.getStatusCodeString(e.getStatusCode()));
            }
        }
    }

    /**
     * A valid answer stores the session and the Google token, which re-login reads later.
     */
    private void userGoogleLogin(final String googleToken) {
        // The dialog stays up until one of the two callbacks below hides it.
        showProgress();
        addSubscription(serverApi.userGoogleLogin(googleToken).subscribe(user -> {
            hideProgress();
            if (AppServerApi.isValidatedStatus(user.getStatus())) {
                AppServerApi.saveUserInfo(localStorage, user);
                localStorage.setGoogleToken(googleToken);
                mvpView.startFilesActivity();
            } else {
                // A refused login shows the server's own details text rather than a generic
                // message.
                mvpView.showErrorDialog(user.getDetails());
            }
        }, throwable -> {
            Timber.e(throwable, "cannot log in with Google");
            hideProgress();
            mvpView.showErrorDialog(throwable.getMessage());
        }));
    }
}
