/*
 * Drives the change-email screen: a local ACTION_CHANGE_EMAIL broadcast asks the view to start a
 * request, isEmailCorrect checks the address format, and changeEmail sends it to the server
 * through the subscription and listener helpers inherited from FragmentPresenter. The receiver is
 * registered in onAttachView and unregistered in onDetachView, so broadcasts reach the view only
 * while it is attached. On success the settings screen replaces this one.
 */
package net.cytario.ui.presenters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.regex.Pattern;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.server.AppServerApi;
import net.cytario.ui.fragments.SettingsFragment;
import net.cytario.utils.Property;

import timber.log.Timber;

public class ChangeEmailPresenter extends FragmentPresenter<ChangeEmailPresenter.MvpView> {
    /**
     * Action the receiver listens for; any local broadcast carrying it while the view is attached
     * calls MvpView.changeEmailRequest.
     */
    public static final String ACTION_CHANGE_EMAIL = "net.cytario.ui.fragments.ACTION_CHANGE_EMAIL";
    private BroadcastReceiver eventsReceiver;
    private final AppServerApi serverApi;
    /**
     * The anchors make find() match only the whole string, in any letter case; the part after the
     * last dot must be 2 to 6 letters, so an address ending in a one-letter or seven-letter suffix
     * is rejected.
     */
    public static final Pattern EMAIL_REGEX = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);

    @Inject
    public ChangeEmailPresenter(Context context, AppServerApi serverApi) {
        super(context);
        this.serverApi = serverApi;
    }

    @Override
    public void onAttachView(MvpView view, Fragment fragment, View rootView) {
        super.onAttachView(view, fragment, rootView);
        registerReceiver();
    }
    @Override
    public void onDetachView() {
        super.onDetachView();
        // Removes the receiver made in onAttachView; each attach builds a new receiver, so attach
        // and detach calls must alternate.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(eventsReceiver);
    }

    private void registerReceiver(){
        eventsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case ACTION_CHANGE_EMAIL:
                        mvpView.changeEmailRequest();
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CHANGE_EMAIL);
        LocalBroadcastManager.getInstance(context).registerReceiver(eventsReceiver, filter);
    }

    /**
     * Setting CHANGE_EMAIL is sent with the address. A non-validated status goes to checkSession,
     * which may call this again with the same email.
     */
    public void changeEmail(final String email){
        // The setting id goes out as its decimal string. On success the value the server returns
        // is logged, progress is hidden and a new SettingsFragment is shown as screen 4.
        addSubscription(serverApi.settingsUpdate(Integer.toString(Property.CHANGE_EMAIL), email).subscribe(settingsUpdateModelResponse -> {
            if (AppServerApi.isValidatedStatus(settingsUpdateModelResponse.getStatus())) {
                Timber.i(settingsUpdateModelResponse.getProperty().getValue());
                hideProgress();
                replaceFragment(new SettingsFragment(), SettingsFragment.TAG, 4);
            } else {
                filesListener.checkSession(settingsUpdateModelResponse.getStatus(), () -> changeEmail(email));
            }
        }, throwable -> {
            // Any failure hides progress and shows the fixed settings_email_is_wrong message with
            // code 200, not the throwable's own text.
            Timber.e(throwable, "Cannot update value: %s", throwable.getMessage());
            hideProgress();
            filesListener.showServerErrorDialog(context.getString(R.string.settings_email_is_wrong), 200);
        }));
    }

    public boolean isEmailCorrect(String email) {
        return EMAIL_REGEX.matcher(email).find();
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
        void changeEmailRequest();
    }
}
