/*
 * Connects the settings fragment's fields and click handlers to the views of an inflated layout,
 * and later disconnects them. The constructor looks up every required view and stores the text
 * views, switches and location row in the fragment. It also routes six button clicks to the
 * fragment's handler methods through debouncing listeners. unbind, allowed once, nulls every field
 * and removes each click listener it installed. The switches' checked-change listeners are set by
 * the fragment itself and are not touched here.
 */
package net.cytario.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.cytario.R;

public class SettingsFragment_ViewBinding implements Unbinder {

    /**
     * Null after unbind; a null target is how a second unbind is detected.
     */
    private SettingsFragment target;

    /**
     * Each view field holds a clicked view so unbind can take its listener off and drop the
     * reference.
     */
    private View view2131296730;     // onChangeEmailClick
    private View view2131296733;     // onDownloadsLocationClick
    private View view2131296732;     // onChangePasswordClick
    private View view2131296739;     // onWhitelistedIpAddressesClick
    private View view2131296729;     // onCancelCurrentSubscriptionClick
    private View view2131296727;     // onAboutApplicationClick

    @UiThread
    public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
        this.target = target;

        View view;
        // The location row is both a field and a click target, so it is looked up once. The same
        // view is then cast for the field and given the listener.
        view = Utils.findRequiredView(source, R.id.settings_downloads_location,
                "field 'locationLayout' and method 'onDownloadsLocationClick'");
        // castView fails with the given description if the view is not a LinearLayout.
        target.locationLayout = Utils.castView(view,
                R.id.settings_downloads_location, "field 'locationLayout'", LinearLayout.class);
        view2131296733 = view;
        // Debouncing ignores clicks arriving in quick succession after one is handled, so a fast
        // second tap does not call the handler again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDownloadsLocationClick();
            }
        });

        // Plain fields need no listener, so each is looked up and cast in one step.
        target.emailValue = Utils.findRequiredViewAsType(source, R.id.settings_change_email_value, "field 'emailValue'", TextView.class);
        target.downloadsLocationValue = Utils.findRequiredViewAsType(source, R.id.settings_downloads_location_value, "field 'downloadsLocationValue'", TextView.class);
        target.noticeTerminationOnFileStorageSwitch = Utils.findRequiredViewAsType(source, R.id.settings_notice_termination_on_file_storage_switch, "field 'noticeTerminationOnFileStorageSwitch'", SwitchCompat.class);
        target.noticeFilesDeletionSwitch = Utils.findRequiredViewAsType(source, R.id.settings_notice_files_deletion_switch, "field 'noticeFilesDeletionSwitch'", SwitchCompat.class);
        target.enableCopyToMyFilesSwitch = Utils.findRequiredViewAsType(source, R.id.settings_enable_copy_to_my_files_switch, "field 'enableCopyToMyFilesSwitch'", SwitchCompat.class);
        target.autorenewOfPremiumSwitch = Utils.findRequiredViewAsType(source, R.id.settings_autorenew_of_premium_switch, "field 'autorenewOfPremiumSwitch'", SwitchCompat.class);
        target.subscriptionSwitch = Utils.findRequiredViewAsType(source, R.id.settings_subscription_switch, "field 'subscriptionSwitch'", SwitchCompat.class);
        // The remaining buttons are only click targets: each is found, kept in its field for
        // unbind, and given a listener that calls one handler.
        view = Utils.findRequiredView(source, R.id.settings_change_email_button, "method 'onChangeEmailClick'");
        view2131296730 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeEmailClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.settings_change_password_button, "method 'onChangePasswordClick'");
        view2131296732 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangePasswordClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.settings_whitelisted_ip_addresses_button, "method 'onWhitelistedIpAddressesClick'");
        view2131296739 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWhitelistedIpAddressesClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.settings_cancel_current_subscription_button, "method 'onCancelCurrentSubscriptionClick'");
        view2131296729 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelCurrentSubscriptionClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.settings_about_application_button, "method 'onAboutApplicationClick'");
        view2131296727 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAboutApplicationClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsFragment target = this.target;
        // Copying target to a local before nulling this.target lets the clearing below go ahead; a
        // repeated call throws instead.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields keeps the fragment from holding views of a destroyed layout.
        target.locationLayout = null;
        target.emailValue = null;
        target.downloadsLocationValue = null;
        target.noticeTerminationOnFileStorageSwitch = null;
        target.noticeFilesDeletionSwitch = null;
        target.enableCopyToMyFilesSwitch = null;
        target.autorenewOfPremiumSwitch = null;
        target.subscriptionSwitch = null;

        // Listeners are removed in the order they were installed, and each view reference is
        // dropped right after.
        view2131296733.setOnClickListener(null);
        view2131296733 = null;
        view2131296730.setOnClickListener(null);
        view2131296730 = null;
        view2131296732.setOnClickListener(null);
        view2131296732 = null;
        view2131296739.setOnClickListener(null);
        view2131296739 = null;
        view2131296729.setOnClickListener(null);
        view2131296729 = null;
        view2131296727.setOnClickListener(null);
        view2131296727 = null;
    }
}
