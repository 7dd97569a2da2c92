/*
 * Presenter for the settings screen: it loads the account settings from the server once, fills the
 * view from local storage, and sends each switch change back to the server. settingsList skips the
 * request when isGotInfo is set or the device is offline. isGotInfo is kept in the bundle, and
 * restoring it re-runs settingsList. Change methods go through the updateValue overloads, which
 * turn a boolean into a string and an int property into its decimal string before the request.
 * loadData raises isProgrammaticalyCalled while it pushes values to the view, so updateValue
 * ignores changes caused by that refill.
 */
package net.cytario.ui.presenters;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.database.models.Property;
import net.cytario.server.AppServerApi;
import net.cytario.utils.LocalStorage;
import net.cytario.utils.Value;

import timber.log.Timber;

public class SettingsPresenter extends FragmentPresenter<SettingsPresenter.MvpView> {

    public static final String ARG_IS_GOT_INFO = "net.cytario.ui.fragments.ARG_IS_GOT_INFO";

    private final AppServerApi serverApi;
    private final LocalStorage localStorage;
    //Objects for saving state
    private boolean isGotInfo;

    //To define was the method called programmatically
    private boolean isProgrammaticalyCalled = false;

    @Inject
    public SettingsPresenter(Context context, AppServerApi serverApi, LocalStorage localStorage) {
        super(context);
        this.serverApi = serverApi;
        this.localStorage = localStorage;
    }

    public interface MvpView {
        void setValues(String email, boolean noticeOnTermination, boolean filesDeletion,
                       boolean copy, boolean autorenewPremium, boolean isSubscription,
                       String downloadsLoc);
        void showMessageInDialog(int message);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        isGotInfo = savedInstanceState.getBoolean(ARG_IS_GOT_INFO);
        settingsList();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //Saving info about completing getting settings info
        outState.putBoolean(ARG_IS_GOT_INFO, isGotInfo);
    }

    public void settingsList() {
        // When offline, the view is filled from whatever local storage holds instead of showing an
        // error.
        if (isGotInfo || !serverApi.isOnline()) {
            loadData();
        } else {
            showProgress();
            addSubscription(serverApi.settingsList().subscribe(
                    object -> {
                        Timber.i("finished loading settings");
                        if (AppServerApi.isValidatedStatus(object.getStatus())) {
                            isGotInfo = true;
                            loadData();
                            hideProgress();
                        } else {
                            // A non-validated status goes to the session check, with settingsList
                            // as the retry.
                            filesListener.checkSession(object.getStatus(), this::settingsList);
                        }
                    },
                    e -> {
                        Timber.e("Cannot load settings", e.getMessage());
                        hideProgress();
                        filesListener.showServerErrorDialog(e);
                    }));
        }
    }

    private void loadData() {
        // While this flag is true, updateValue returns without a request, so any change method the
        // view calls while setValues runs sends nothing to the server.
        isProgrammaticalyCalled = true;
        mvpView.setValues(localStorage.getEmail(),
                localStorage.isNoticeTerminationOnFileStorage(),
                localStorage.isNoticeFilesDeletion(),
                localStorage.isEnableCopyToMyFiles(),
                localStorage.isAutorenewOfPremiumSwitch(),
                localStorage.isSubscriptionEnabled(),
                localStorage.getDownloadsLocation());
        isProgrammaticalyCalled = false;
    }

    private void updateValue(int property, boolean value) {
        // Example: changeSubscription(false) arrives here as (4, false), becomes (4,
        // Value.getStringValue(false)), and then ("4", that string) in the String overload.
        updateValue(property, Value.getStringValue(value));
    }

    private void updateValue(int property, String value) {
        updateValue(Integer.toString(property), value);
    }

    private void updateValue(String property, String value) {
        if (!isProgrammaticalyCalled) {
            showProgress();
            addSubscription(serverApi.settingsUpdate(property, value).subscribe(
                    object -> {
                        if (AppServerApi.isValidatedStatus(object.getStatus())) {
                            Timber.i(object.getProperty().getValue());
                            hideProgress();
                            // Passes the property object from the answer together with the value
                            // that was sent. loadData then refreshes the view from local storage.
                            handleValueUpdated(object.getProperty(), value);
                            loadData();
                        } else {
                            // The retry repeats the same property and value after the session
                            // check.
                            filesListener.checkSession(object.getStatus(),
                                                       () -> updateValue(property, value));
                        }
                    },
                    e -> {
                        Timber.e("Cannot update value", e.getMessage());
                        hideProgress();
                        filesListener.showServerErrorDialog(e);
                    }));
        }
    }

    private void handleValueUpdated(Property property, String value) {
        // Property 6 always shows the activation-link message. Property 4, which
        // changeSubscription sends, shows the cancel warning only when the sent value reads as
        // false.
        if (property.getProperty() == 6) {
            mvpView.showMessageInDialog(R.string.settings_activation_link_sent);
        } else if (property.getProperty() == 4) {
            // The value was produced by Value.getStringValue, so it is read back with
            // Value.getBoolValue.
            if (!Value.getBoolValue(value)) {
                mvpView.showMessageInDialog(R.string.settings_cancel_subscription_warning);
            }
        }
    }

    public void changeNoticeTerminationOnFileStorage(boolean isEnabled) {
        // The notice and copy switches use named constants from net.cytario.utils.Property, while
        // 4 and 5 are passed as literals below.
        updateValue(net.cytario.utils.Property.NOTICE_FILE_STORAGE, isEnabled);
    }

    public void changeNoticeFilesDeletion(boolean isEnabled) {
        updateValue(net.cytario.utils.Property.NOTICE_FILES_DELETION, isEnabled);
    }

    public void changeDownloadsLocation(String value) {
        // The location is stored only locally: no server request is made and no progress indicator
        // is shown.
        localStorage.setDownloadsLocation(value);
    }

    public void changeEnableCopyToMyFiles(boolean isEnabled) {
        updateValue(net.cytario.utils.Property.COPY_MY_FILES, isEnabled);
    }

    public void changeAutorenweOfPremium(boolean isEnabled) {
        // Sends property code 5 through the same boolean path as the other switches.
        updateValue(5, isEnabled);
    }

    public void changeSubscription(boolean isEnabled) {
        updateValue(4, isEnabled);
    }

    public void replaceFragment(Fragment fragment, String tag, int screen) {
        filesListener.replaceFragment(fragment, tag, screen);
    }

    public void setTitle(int title) {
        filesListener.setToolbarTitle(title);
    }
}
