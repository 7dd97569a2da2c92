/*
 * Drives the settings screen of a Robolectric-built FilesActivity: each test signs in, opens
 * settings from the navigation list, and waits until the account's e-mail is shown before it
 * touches anything. The helpers share the activity field that openSettings sets, so open, current,
 * text, click and done only work after openSettings has run. Every click or menu press is followed
 * by idling the main looper. Results of server calls are awaited with waitFor or settle rather
 * than assumed to be ready. Between them the tests cover the switches, the download folder
 * chooser, the change e-mail and change password screens, the white-listed IPs and the about
 * screen.
 */
package net.cytario.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.cytario.R;
import net.cytario.ServerTest;
import net.cytario.server.models.SettingsListObject;
import net.cytario.ui.activities.FilesActivity;
import net.cytario.ui.dialogs.AddWhiteIpDialog;
import net.cytario.ui.presenters.WhiteListIpsPresenter;
import net.cytario.utils.LocalStorage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings [4] and its sub-screens [6]-[9] opened from the files screen, against the API
 * stand-in (switches 1 on, 2 off, 3 on, 4 off, 5 off; one white-listed IP 192.0.2.10).
 */
public class SettingsTest extends ServerTest {

    /**
     * Set only by openSettings; every other helper reads it, so none of them may run first.
     */
    private FilesActivity activity;

    /**
     * Signs in before building the activity so the settings request carries a token. The wait on
     * the e-mail row makes sure the list has loaded before any caller clicks. Returns the files
     * container, which holds the settings fragment.
     */
    private View openSettings() {
        signIn();
        activity = Robolectric.buildActivity(FilesActivity.class).setup().get();
        activity.setNavigationListClick(4);
        waitFor(() -> EMAIL.equals(text(R.id.settings_change_email_value)));
        return activity.findViewById(R.id.files_container);
    }

    /**
     * Clicks a settings row, waits until the container's fragment is an instance of the expected
     * class, and returns that fragment cast to it.
     */
    private <T extends Fragment> T open(int button, Class<T> screen) {
        click(openSettings().findViewById(button));
        waitFor(() -> screen.isInstance(current()));
        return screen.cast(current());
    }

    /**
     * Looks the fragment up by container id, so it gives whichever fragment was placed there last;
     * this is how the tests see a sub-screen close back to SettingsFragment.
     */
    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.files_container);
    }

    /**
     * Returns null instead of throwing when the view is absent, so waitFor conditions can call it
     * before the screen exists.
     */
    private String text(int id) {
        TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /**
     * ButterKnife drops a click until the main looper has run once after the previous one.
     */
    private void click(View view) {
        view.performClick();
        shadowOf(activity.getMainLooper()).idle();
    }

    /**
     * Presses the done item of the action bar, which submits the open sub-screen; idling the
     * looper lets the click's handlers run before the test checks field errors.
     */
    private void done() {
        shadowOf(activity).clickMenuItem(R.id.files_action_done);
        shadowOf(activity.getMainLooper()).idle();
    }

    /**
     * Waits until the presenter has hidden its progress dialog again.
     */
    private static void settle() {
        // Reads only the latest dialog, so it relies on the progress dialog being the last one
        // shown when it is called.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * How many shown AppCompat alert dialogs carry the message (the progress dialog is a platform
     * one).
     */
    private static long alerts(String message) {
        // The AlertDialog check comes before the cast to the message view, so only AppCompat
        // dialogs are read. Dismissed dialogs stay in the shown list and are skipped by isShowing,
        // so a warning counts only while it is on screen.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog && d.isShowing()
                && message.equals(((TextView) d.findViewById(android.R.id.message)).getText().toString())).count();
    }

    @Test
    public void switchesShowAccountValuesAreSentAndKeptAndSubscriptionOffWarns() {
        openSettings();
        // Expected checked states, in the same order as ids below; index i of both arrays refers
        // to the same switch.
        boolean[] shown = {true, false, true, false, false};
        int[] ids = {R.id.settings_notice_termination_on_file_storage_switch, R.id.settings_notice_files_deletion_switch,
                R.id.settings_enable_copy_to_my_files_switch, R.id.settings_subscription_switch,
                R.id.settings_autorenew_of_premium_switch};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], ((SwitchCompat) activity.findViewById(ids[i])).isChecked());
        }
        LocalStorage storage = component().localStorage();
        // Switch 2 starts off, so this click turns it on; settle waits for the update call to end
        // before storage is checked.
        activity.findViewById(R.id.settings_notice_files_deletion_switch).performClick();
        settle();
        assertTrue(storage.isNoticeFilesDeletion());
        SettingsListObject[] list = new SettingsListObject[1];
        // Reads the list straight from the API, which shows the server holds the new value and not
        // only local storage; property 2 is the switch just turned on.
        component().appServerApi().settingsList().subscribe(answer -> list[0] = answer);
        waitFor(() -> list[0] != null);
        assertEquals("on", list[0].getProperty(2).getValue());

        String warning = activity.getString(R.string.settings_cancel_subscription_warning);
        // The subscription switch starts off, so the first click turns it on with no warning. The
        // second click turns it off and must raise exactly one warning alert.
        activity.findViewById(R.id.settings_subscription_switch).performClick();
        settle();
        assertTrue(storage.isSubscriptionEnabled());
        assertEquals(0, alerts(warning));
        activity.findViewById(R.id.settings_subscription_switch).performClick();
        waitFor(() -> alerts(warning) == 1);
        assertFalse(storage.isSubscriptionEnabled());
    }

    @Test
    public void chosenDownloadFolderIsKeptAndShownVolumeRootTakenAndOneWithoutVolumeRefused() {
        // The downloads row starts a document-tree chooser for a result, and the test answers it
        // by hand with receiveResult.
        click(openSettings().findViewById(R.id.settings_downloads_location));
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, chooser.intent.getAction());
        String tree = "content://com.android.externalstorage.documents/tree/";
        // primary%3ADownload%2FShared decodes to primary:Download/Shared. The row shows the part
        // after the colon, Download/Shared, while storage keeps the decoded path from /tree/ on.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse(tree + "primary%3ADownload%2FShared")));
        assertEquals("Download/Shared", text(R.id.settings_downloads_location_value));
        assertEquals("/tree/primary:Download/Shared", component().localStorage().getDownloadsLocation());

        click(activity.findViewById(R.id.settings_downloads_location));
        // The tree id Download has no colon and so names no volume; the choice is refused with a
        // toast.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.parse(tree + "Download")));
        assertEquals(activity.getString(R.string.settings_wrong_location), ShadowToast.getTextOfLatestToast());
        // Reopening settings reloads the row from storage, which shows the refused choice left the
        // earlier folder in place.
        activity.setNavigationListClick(4);
        waitFor(() -> "Download/Shared".equals(text(R.id.settings_downloads_location_value)));
        assertEquals("/tree/primary:Download/Shared", component().localStorage().getDownloadsLocation());

        // The root of a volume has nothing after the colon.
        click(activity.findViewById(R.id.settings_downloads_location));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.parse(tree + "primary%3A")));
        // primary%3A decodes to primary:, so the row shows an empty string, and storage keeps
        // /tree/primary:, which means a volume root is accepted.
        assertEquals("", text(R.id.settings_downloads_location_value));
        assertEquals("/tree/primary:", component().localStorage().getDownloadsLocation());
    }

    @Test
    public void changeEmailMarksInvalidAddressAndSendsValidOne() {
        ChangeEmailFragment screen = open(R.id.settings_change_email_button, ChangeEmailFragment.class);
        assertEquals("Change e-mail", activity.getSupportActionBar().getTitle().toString());
        EditText field = activity.findViewById(R.id.change_email_new_email);
        // user@example is rejected: the field gets the error text, and assertSame shows the same
        // fragment is still in the container.
        field.setText("user@example");
        done();
        assertEquals(activity.getString(R.string.change_email_email_incorrect), String.valueOf(field.getError()));
        assertSame(screen, current());

        field.setText("new@example.com");
        done();
        // A valid address closes the screen back to SettingsFragment once the update call answers.
        waitFor(() -> current() instanceof SettingsFragment);
    }

    @Test
    public void changePasswordChecksFieldsStoresNewOneAndReLoginUsesIt() {
        open(R.id.settings_change_password_button, ChangePasswordFragment.class);
        EditText old = activity.findViewById(R.id.change_password_old_password);
        EditText password = activity.findViewById(R.id.change_password_password);
        EditText again = activity.findViewById(R.id.change_password_password_again);
        // A wrong old password gives an error on the old field. Once that is correct, two new
        // entries that differ give an error on the first new-password field.
        old.setText("wrong");
        done();
        assertEquals(activity.getString(R.string.change_password_old_password_wrong), String.valueOf(old.getError()));
        old.setText(PASSWORD);
        password.setText("newpass1");
        again.setText("newpass2");
        done();
        assertEquals(activity.getString(R.string.change_password_password_mismatch), String.valueOf(password.getError()));

        // The update is sent with an expired session: it signs in again and sends it once more.
        LocalStorage storage = component().localStorage();
        // newpass1 has to reach storage, because the second half of this test signs in again with
        // the stored password.
        storage.setToken("expired");
        again.setText("newpass1");
        done();
        waitFor(() -> current() instanceof SettingsFragment);
        assertEquals("newpass1", storage.getPassword());

        // An unknown token answers 401: the settings list signs in again with the stored password.
        storage.setToken("expired");
        activity.setNavigationListClick(4);
        // Both conditions together show that a fresh token was stored and the list loaded with it;
        // isFinishing being false shows the 401 did not close the activity.
        waitFor(() -> !"expired".equals(storage.getToken()) && EMAIL.equals(text(R.id.settings_change_email_value)));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void whiteListShowsAddsPrefilledIgnoresEmptyAndDeletes() throws Exception {
        open(R.id.settings_whitelisted_ip_addresses_button, WhiteListIpsFragment.class);
        RecyclerView list = activity.findViewById(R.id.white_ip_list);
        // Starts with a single row for the one listed address; waiting on the child count lets the
        // list load asynchronously.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("192.0.2.10", title(list, 0));
        int[] sent = {0};
        // Counts broadcasts of the add-IP action, so the test can show that an empty entry sends
        // none.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent[0]++;
            }
        }, new IntentFilter(WhiteListIpsPresenter.ACTION_DIALOG_ADD_IP));

        // The prefill is one of the device's own IPv4 addresses, or empty on a device without one.
        List<String> own = new ArrayList<>();
        // Collects the non-loopback IPv4 addresses of the machine running the test, the set the
        // dialog prefill must come from.
        for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                if (address instanceof Inet4Address && !address.isLoopbackAddress()) own.add(address.getHostAddress());
            }
        }
        AlertDialog dialog = addDialog();
        EditText field = dialog.findViewById(R.id.rename_folder_name);
        String ip = field.getText().toString();
        // On failure the message shows both the prefill and the candidate set.
        assertTrue(ip + " of " + own, own.isEmpty() ? ip.isEmpty() : own.contains(ip));
        // Confirming an empty field must close the dialog without any broadcast, so an empty
        // address is dropped instead of being sent.
        field.setText("");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(AddWhiteIpDialog.TAG) == null);
        assertEquals(0, sent[0]);

        dialog = addDialog();
        ((EditText) dialog.findViewById(R.id.rename_folder_name)).setText("198.51.100.7");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("198.51.100.7", title(list, 1));

        // Deleting row 0 removes the original address, which leaves only the one just added.
        list.getChildAt(0).findViewById(R.id.white_list_item_delete).performClick();
        waitFor(() -> list.getChildCount() == 1 && "198.51.100.7".equals(title(list, 0)));
    }

    /**
     * Reads a child that is currently laid out, so row must be below the list's child count.
     */
    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.white_list_item_title)).getText().toString();
    }

    /**
     * Opens the add dialog from the action menu and waits for its fragment by tag, because the
     * fragment transaction does not finish at once; the dialog is then taken from that
     * DialogFragment.
     */
    private AlertDialog addDialog() {
        shadowOf(activity).clickMenuItem(R.id.files_action_add_ip);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(AddWhiteIpDialog.TAG) != null);
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(AddWhiteIpDialog.TAG)).getDialog();
    }

    @Test
    public void aboutOpensFromSettings() {
        // After the switch the settings views are gone, so the e-mail row lookup gives null.
        open(R.id.settings_about_application_button, AboutFragment.class);
        assertEquals("About", activity.getSupportActionBar().getTitle().toString());
        assertNull(activity.findViewById(R.id.settings_change_email_value));
    }
}
