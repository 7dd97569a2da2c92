/*
 * Shows the account's settings screen and relays switch and location changes to the injected
 * presenter. onCreateView injects and attaches the presenter, then wires each switch to its
 * presenter setter. onActivityCreated either restores presenter state from the saved bundle or
 * asks the presenter to load the settings, which come back through setValues. Button clicks open
 * sub-screens through the presenter, or ask the hosting FilesActivity to pick a downloads folder,
 * whose result arrives in setDownloadsLocation. onDestroyView detaches the presenter.
 */
package net.cytario.ui.fragments;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.application.RapidApplication;
import net.cytario.ui.activities.FilesActivity;
import net.cytario.ui.presenters.SettingsPresenter;

public class SettingsFragment extends Fragment implements SettingsPresenter.MvpView {

    public static final String TAG = "SettingsFragment";

    @BindView(R.id.settings_change_email_value) TextView emailValue;

    @BindView(R.id.settings_downloads_location) LinearLayout locationLayout;
    @BindView(R.id.settings_downloads_location_value) TextView downloadsLocationValue;

    @BindView(R.id.settings_notice_termination_on_file_storage_switch) SwitchCompat noticeTerminationOnFileStorageSwitch;
    @BindView(R.id.settings_notice_files_deletion_switch) SwitchCompat noticeFilesDeletionSwitch;

    @BindView(R.id.settings_enable_copy_to_my_files_switch) SwitchCompat enableCopyToMyFilesSwitch;
    @BindView(R.id.settings_autorenew_of_premium_switch) SwitchCompat autorenewOfPremiumSwitch;

    @BindView(R.id.settings_subscription_switch) SwitchCompat subscriptionSwitch;

    @Inject SettingsPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        RapidApplication.getComponent(getContext()).inject(this);
        presenter.onAttachView(this, this, view);

        // Listeners are installed after attachment, so every later setChecked, including those in
        // setValues, reaches the presenter.
        noticeTerminationOnFileStorageSwitch.setOnCheckedChangeListener((button, state) ->
                presenter.changeNoticeTerminationOnFileStorage(state));

        noticeFilesDeletionSwitch.setOnCheckedChangeListener((button, state) ->
                presenter.changeNoticeFilesDeletion(state));

        enableCopyToMyFilesSwitch.setOnCheckedChangeListener((button, state) ->
                presenter.changeEnableCopyToMyFiles(state));

        autorenewOfPremiumSwitch.setOnCheckedChangeListener((button, state) ->
                presenter.changeAutorenweOfPremium(state));

        subscriptionSwitch.setOnCheckedChangeListener((button, state) ->
                presenter.changeSubscription(state));

        // The location row stays visible only when external storage is mounted and the platform is
        // API 21 or later; otherwise GONE removes it from the layout.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) || Build.VERSION.SDK_INT < 21)
            locationLayout.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After recreation the presenter restores from the bundle instead of loading again; on
        // first creation settingsList fetches the values.
        if (savedInstanceState != null)
            presenter.onRestoreInstanceState(savedInstanceState);
        else presenter.settingsList();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes its own state into the same bundle that onActivityCreated later
        // hands back.
        presenter.onSaveInstanceState(outState);
    }

    @Override
    public void setValues(String email,
                   boolean noticeTerminationOnFileStorage,
                   boolean noticeFilesDeletion,
                   boolean enableCopyToMyFiles,
                   boolean autorenewOfPremium,
                   boolean subscription,
                   String downloadsLocation) {
        // setChecked calls the change listeners installed in onCreateView whenever a switch's
        // state actually changes, so loading values can send them back to the presenter.
        emailValue.setText(email);
        noticeTerminationOnFileStorageSwitch.setChecked(noticeTerminationOnFileStorage);
        noticeFilesDeletionSwitch.setChecked(noticeFilesDeletion);
        enableCopyToMyFilesSwitch.setChecked(enableCopyToMyFiles);
        autorenewOfPremiumSwitch.setChecked(autorenewOfPremium);
        subscriptionSwitch.setChecked(subscription);
        // Shows the text between the first and second colon: "/tree/primary:Download" gives
        // "Download" and "a:b:c" gives "b". Null, no colon, or "/tree/primary:" gives "Default
        // location"; in the last case split drops the trailing empty part and leaves one element.
        downloadsLocationValue.setText(downloadsLocation != null && downloadsLocation.split(":").length >= 2 ? downloadsLocation.split(":")[1] : "Default location");
    }

    @Override
    public void showMessageInDialog(int stringId) {
        // The OK button has no listener, so tapping it only dismisses the dialog.
        new AlertDialog.Builder(getContext())
                .setMessage(stringId)
                .setPositiveButton(R.string.app_ok, null)
                .create()
                .show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDetachView();
    }

    @OnClick(R.id.settings_change_email_button)
    void onChangeEmailClick() {
        // The last argument is the files screen's id of the sub-screen (6 to 9 in this class).
        presenter.replaceFragment(new ChangeEmailFragment(), ChangeEmailFragment.TAG, 6);
        // Each sub-screen click pairs its fragment, TAG and id with a matching title string, so a
        // new screen needs all four.
        presenter.setTitle(R.string.change_email_change_email);
    }

    @OnClick(R.id.settings_downloads_location)
    void onDownloadsLocationClick() {
        // The API 21 check is repeated here. The cast requires the hosting activity to be a
        // FilesActivity, or a ClassCastException follows.
        if (Build.VERSION.SDK_INT >= 21) ((FilesActivity) getActivity()).chooseDownloadLocation(this);
    }

    /**
     * Only the part after the first colon is shown (empty for a volume's root), but the full path
     * goes to the presenter. A path with no colon is refused with a toast and nothing is saved.
     */
    public void setDownloadsLocation(Uri uri) {
        // The check looks at the path, not the whole URI, so uri and its path must be non-null.
        if (!uri.getPath().contains(":")) {
            Toast.makeText(getActivity(), R.string.settings_wrong_location, Toast.LENGTH_LONG).show();
            return;
        }
        // With limit -1, trailing empty parts stay: "/tree/primary:" yields "" here, whereas
        // setValues shows "Default location" for it; "a:b:c" yields "b".
        String path = uri.getPath().split(":", -1)[1];
        downloadsLocationValue.setText(path);
        presenter.changeDownloadsLocation(uri.getPath());
    }

    @OnClick(R.id.settings_change_password_button)
    void onChangePasswordClick() {
        presenter.replaceFragment(new ChangePasswordFragment(), ChangePasswordFragment.TAG, 7);
        presenter.setTitle(R.string.change_password_change_password);
    }

    @OnClick(R.id.settings_whitelisted_ip_addresses_button)
    void onWhitelistedIpAddressesClick() {
        presenter.replaceFragment(new WhiteListIpsFragment(), WhiteListIpsFragment.TAG, 8);
        presenter.setTitle(R.string.white_list_ips_title);
    }

    @OnClick(R.id.settings_cancel_current_subscription_button)
    void onCancelCurrentSubscriptionClick() {

    }

    @OnClick(R.id.settings_about_application_button)
    void onAboutApplicationClick() {
        presenter.replaceFragment(new AboutFragment(), AboutFragment.TAG, 9);
        presenter.setTitle(R.string.about_application);
    }
}
