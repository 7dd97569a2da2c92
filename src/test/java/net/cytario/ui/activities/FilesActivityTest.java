/*
 * Robolectric tests of FilesActivity after a sign-in. Each test builds the activity through
 * start(), then drives it by clicking drawer rows, toolbar items and list rows, or by pressing
 * back, and waits for the result in the fragment container, the toolbar or LocalStorage. The
 * session tests put an expired token, a wrong password or a Google token into LocalStorage before
 * starting the activity, so its first load runs with that state. The helpers listed, screen, title
 * and optionRows read the screen back, and assertSignInChoiceOpened reads the application's queue
 * of started activities.
 */
package net.cytario.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import net.cytario.R;
import net.cytario.ServerTest;
import net.cytario.ui.adapters.NavigationAdapter;
import net.cytario.ui.dialogs.ServerErrorDialog;
import net.cytario.ui.fragments.ChangeEmailFragment;
import net.cytario.ui.fragments.DownloadedFragment;
import net.cytario.ui.fragments.MyFilesFragment;
import net.cytario.ui.fragments.PremiumFragment;
import net.cytario.ui.fragments.ProfileFragment;
import net.cytario.ui.fragments.SettingsFragment;
import net.cytario.utils.LocalStorage;
import net.cytario.utils.filePicker.files.LocalPickedFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class FilesActivityTest extends ServerTest {

    /**
     * setup() takes the activity through create, start and resume, so the drawer, the toolbar and
     * the first fragment exist when it is returned.
     */
    private static FilesActivity start() {
        return Robolectric.buildActivity(FilesActivity.class).setup().get();
    }

    /**
     * Rows listed by My files; the stand-in's root holds Documents, Photos and readme.txt.
     */
    private static int listed(FilesActivity activity) {
        // This reads the adapter's item count, not the laid-out children, so rows outside the
        // visible area count as well. Callers use it only while My files is the screen in the
        // container.
        return ((RecyclerView) activity.findViewById(R.id.my_files_list)).getAdapter().getItemCount();
    }

    private static Fragment screen(FilesActivity activity) {
        // This is the fragment now in files_container, which drawer clicks and back presses
        // replace.
        return activity.getSupportFragmentManager().findFragmentById(R.id.files_container);
    }

    private static String title(FilesActivity activity) {
        // String.valueOf turns a null title into the text "null" rather than throwing, so a wait
        // on the title keeps failing until the title is set.
        return String.valueOf(activity.getSupportActionBar().getTitle());
    }

    /**
     * Rows of the toolbar's options popup.
     */
    private static int optionRows(FilesActivity activity) {
        // Clicking the options item shows a popup, and the latest popup window is taken to be that
        // one. Its content is a ListView whose count is the number of options, and each call opens
        // a fresh popup.
        shadowOf(activity).clickMenuItem(R.id.files_action_options);
        return ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getCount();
    }

    private static void assertSignInChoiceOpened() {
        // getNextStartedActivity removes the intent it returns from the queue, so each call checks
        // the next start. If nothing was started it returns null and the next line throws.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InitialProfileActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void afterLoginShowsRootFolderTitleAndSubtitle() {
        signIn();
        FilesActivity activity = start();
        // Three rows mean the root listing has arrived. The subtitle is waited for on its own
        // because it may show up after the listing.
        waitFor(() -> listed(activity) == 3);
        assertTrue(screen(activity) instanceof MyFilesFragment);
        assertEquals("My files", title(activity));
        waitFor(() -> "Free account".equals(String.valueOf(activity.getSupportActionBar().getSubtitle())));
    }

    @Test
    public void drawerRowsOpenTheirScreensHighlighted() {
        signIn();
        FilesActivity activity = start();
        ListView drawer = activity.findViewById(R.id.files_navigation);
        // The index of each class is its drawer row, from 0 for My files to 4 for Settings.
        Class<?>[] screens = {MyFilesFragment.class, DownloadedFragment.class, ProfileFragment.class,
                PremiumFragment.class, SettingsFragment.class};
        // Rows are visited from last to first so that the first click moves away from the My files
        // screen that start() already shows. Clicked first, row 0 would pass without any change
        // taking place.
        for (int row = screens.length - 1; row >= 0; row--) {
            Class<?> expected = screens[row];
            drawer.performItemClick(null, row, row);
            waitFor(() -> expected.isInstance(screen(activity)));
            // The adapter's current item must follow the clicked row, so the drawer marks the
            // screen that is open.
            assertEquals(row, ((NavigationAdapter) drawer.getAdapter()).getCurrentItem());
        }
    }

    @Test
    public void logOutForgetsSessionAndQueueAndOpensSignInChoice() {
        signIn();
        LocalStorage storage = component().localStorage();
        // An upload queued under id "1" checks that logging out also empties the queue, which
        // shows as popUploadFile returning null.
        storage.pushUploadFile("1", new LocalPickedFile("/tmp/queued.txt"));
        FilesActivity activity = start();
        ((ListView) activity.findViewById(R.id.files_navigation)).performItemClick(null, 5, 5);
        assertNull(storage.getToken());
        assertNull(storage.getPassword());
        assertNull(storage.popUploadFile());
        assertTrue(activity.isFinishing());
        assertSignInChoiceOpened();
    }

    @Test
    public void expiredSessionIsRenewedAndRequestRetried() {
        signIn();
        LocalStorage storage = component().localStorage();
        // Only the token is spoiled and the password from signIn is kept, so renewal can log in
        // again. The listing then arrives with a new token.
        storage.setToken("expired");
        FilesActivity activity = start();
        waitFor(() -> listed(activity) == 3);
        assertNotEquals("expired", storage.getToken());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void failedReLoginLogsOut() {
        signIn();
        LocalStorage storage = component().localStorage();
        storage.setToken("expired");
        // With a wrong password the renewal login fails, and the session must end: the activity
        // finishes, the token is cleared and the sign-in choice opens.
        storage.setPassword("changed-elsewhere");
        FilesActivity activity = start();
        waitFor(activity::isFinishing);
        assertNull(storage.getToken());
        assertSignInChoiceOpened();
    }

    @Test
    public void googleSessionIsRenewedWithGoogleToken() {
        signIn();
        LocalStorage storage = component().localStorage();
        storage.setToken("expired");
        storage.setPassword("not-used-by-google-accounts");
        // The password is wrong here, yet the listing still arrives, so the session must be
        // renewed through the Google token and not the password.
        storage.setGoogleToken("google-token-1");
        FilesActivity activity = start();
        waitFor(() -> listed(activity) == 3);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void insideFolderBackGoesUpAndOptionsOfferShareLink() {
        signIn();
        FilesActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.my_files_list);
        // The test also waits for the holder of the first row, since the click below needs a
        // laid-out row.
        waitFor(() -> listed(activity) == 3 && list.findViewHolderForAdapterPosition(0) != null);
        // At the root the options popup has two rows, and inside a folder it gains a third.
        assertEquals(2, optionRows(activity));

        // Row 0 is Documents, the first entry of the root listing.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.my_files_item_main_area).performClick();
        waitFor(() -> "Documents".equals(title(activity)));
        assertEquals(3, optionRows(activity));

        // The first back goes up to the root. The second back, pressed at the root, finishes the
        // activity.
        activity.onBackPressed();
        waitFor(() -> "My files".equals(title(activity)) && listed(activity) == 3);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsSubScreenHasDoneActionAndBackReturnsToSettings() {
        signIn();
        FilesActivity activity = start();
        // setNavigationListClick(4) opens Settings without a drawer click.
        activity.setNavigationListClick(4);
        waitFor(() -> screen(activity) instanceof SettingsFragment);
        activity.findViewById(R.id.settings_change_email_button).performClick();
        waitFor(() -> screen(activity) instanceof ChangeEmailFragment);
        Toolbar toolbar = activity.findViewById(R.id.files_toolbar);
        // The done action is visible only on the sub-screen, and it is hidden again once back
        // returns to Settings.
        assertTrue(toolbar.getMenu().findItem(R.id.files_action_done).isVisible());

        activity.onBackPressed();
        waitFor(() -> screen(activity) instanceof SettingsFragment);
        assertFalse(toolbar.getMenu().findItem(R.id.files_action_done).isVisible());
    }

    @Test
    public void otherStatusShowsServerErrorWithoutRetry() {
        signIn();
        FilesActivity activity = start();
        // A one-element array lets the lambda set a flag that the test can read afterwards.
        boolean[] retried = new boolean[1];
        // Status 404 leads to the server error dialog and not to renewal, so the retry callback
        // must never run.
        activity.checkSession(404, () -> retried[0] = true);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(ServerErrorDialog.TAG) != null);
        assertFalse(retried[0]);
    }
}
