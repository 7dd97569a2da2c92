/*
 * Runs the change-password flow: the view checks the old password against LocalStorage and the two
 * new entries against each other, then changePassword updates the server and, on success, stores
 * the value the server returns. A local ACTION_CHANGE_PASSWORD broadcast asks the view to start a
 * request; that receiver lives from onAttachView until onDetachView. Results and errors go out
 * through the FilesListener held by FragmentPresenter.
 */
package net.cytario.ui.presenters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import javax.inject.Inject;

import net.cytario.server.AppServerApi;
import net.cytario.ui.fragments.SettingsFragment;
import net.cytario.utils.LocalStorage;
import net.cytario.utils.Property;

import timber.log.Timber;

/**
 * Handles the change-password screen: local checks against the stored password, then a server
 * update with setting CHANGE_PASSWORD.
 */
public class ChangePasswordPresenter extends FragmentPresenter<ChangePasswordPresenter.MvpView> {
    public static final String ACTION_CHANGE_PASSWORD = "net.cytario.ui.fragments.ACTION_CHANGE_PASSWORD";
    private BroadcastReceiver eventsReceiver;
    private LocalStorage localStorage;
    private final AppServerApi serverApi;

    @Inject
    public ChangePasswordPresenter(Context context, AppServerApi serverApi, LocalStorage localStorage) {
        super(context);
        this.serverApi = serverApi;
        this.localStorage = localStorage;
    }

    @Override
    public void onAttachView(MvpView view, Fragment fragment, View rootView) {
        super.onAttachView(view, fragment, rootView);
        registerReceiver();
    }
    @Override
    public void onDetachView() {
        super.onDetachView();
        // Removes the receiver made in onAttachView; each attach builds a new one, so attach and
        // detach calls must alternate.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(eventsReceiver);
    }

    private void registerReceiver(){
        eventsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case ACTION_CHANGE_PASSWORD:
                        mvpView.changePasswordRequest();
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CHANGE_PASSWORD);
        LocalBroadcastManager.getInstance(context).registerReceiver(eventsReceiver, filter);
    }
    /**
     * Exact, case-sensitive comparison; a null argument throws, while a null stored password
     * simply gives false.
     */
    public boolean isOldPasswordCorrect(String oldPassword){
        Timber.i("checking old password");
        return oldPassword.equals(localStorage.getPassword());
    }
    /**
     * Case-sensitive equality, so "Abc" and "abc" do not match; newPassword must not be null.
     */
    public boolean arePasswordsMatching(String newPassword, String newRepeatPassword){
        return newPassword.equals(newRepeatPassword);
    }
    public void changePassword(String newPassword){
        Timber.i("changing pass");
        showProgress();
        // As in changeEmail, a non-validated status goes to checkSession, which may call this again
        // with the same password.
        addSubscription(serverApi.settingsUpdate(Integer.toString(Property.CHANGE_PASSWORD), newPassword).subscribe(settingsUpdateModel -> {
            if (AppServerApi.isValidatedStatus(settingsUpdateModel.getStatus())) {
                // Saves the value the server sends back rather than newPassword, so LocalStorage
                // holds what the server confirmed.
                localStorage.setPassword(settingsUpdateModel.getProperty().getValue());
                hideProgress();
                replaceFragment(new SettingsFragment(), SettingsFragment.TAG, 4);
            } else {
                filesListener.checkSession(settingsUpdateModel.getStatus(), () -> changePassword(newPassword));
            }
        }, throwable -> {
            // Any failure shows a dialog built from the throwable itself, unlike the success path,
            // which hides progress before navigating.
            Timber.e(throwable.getMessage());
            filesListener.showServerErrorDialog(throwable);
            hideProgress();
        }));
    }
    /**
     * Delegates to the shared FilesListener, which performs the fragment navigation.
     */
    public void replaceFragment(Fragment fragment, String tag, int screen){
        filesListener.replaceFragment(fragment, tag, screen);
    }

    /**
     * Callback for performing UI actions
     */
    public interface MvpView {
        void changePasswordRequest();
    }
}
