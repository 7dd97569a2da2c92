package net.cytario.ui.presenters;

import android.content.Context;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.application.RapidApplication;
import net.cytario.server.AppServerApi;
import net.cytario.utils.LocalStorage;

import timber.log.Timber;

/**
 * Logs in with e-mail and password and opens the forgot-password page.
 */
public class LoginPresenter extends FragmentPresenter<LoginPresenter.MvpView> {

    private final AppServerApi serverApi;
    private final LocalStorage localStorage;

    @Inject
    public LoginPresenter(Context context, AppServerApi serverApi, LocalStorage localStorage) {
        super(context);
        this.serverApi = serverApi;
        this.localStorage = localStorage;
    }

    public interface MvpView {
        void startBrowser(String url);

        void showServerErrorDialog(String errorDetails);

        void startFilesActivity();
    }

    /**
     * A valid answer stores the session together with the e-mail and password, which re-login and
     * the change-password check read later; a refusal shows the server's details.
     */
    public void login(final String email, final String password) {
        showProgress();
        addSubscription(serverApi.userLogin(email, password).subscribe(user -> {
            hideProgress();
            if (AppServerApi.isValidatedStatus(user.getStatus())) {
                AppServerApi.saveUserInfo(localStorage, user);
                // The password is kept as typed, because reLogin sends it again when the session
                // runs out.
                localStorage.setEmail(email);
                localStorage.setPassword(password);
                mvpView.startFilesActivity();
            } else {
                // On a refusal nothing is stored and the files screen is not opened.
                mvpView.showServerErrorDialog(user.getDetails());
            }
        }, throwable -> {
            Timber.e(throwable, "cannot log in");
            hideProgress();
            mvpView.showServerErrorDialog(throwable.getMessage());
        }));
    }

    public void forgotPassword() {
        // The URL comes from resources through the application, not through this presenter's
        // context.
        mvpView.startBrowser(RapidApplication.getResString(R.string.forgot_password_url));
    }
}
