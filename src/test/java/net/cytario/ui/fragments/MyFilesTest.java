/*
 * Runs the My files list of FilesActivity against the test server. Each test first calls open(),
 * which signs in and waits for the root listing. It then uses taps, long presses, row popups,
 * dialogs and local broadcasts to the presenter to browse, sort, create, rename, delete, move,
 * copy, share, search and download. names() and showing() compare the titles of the laid-out rows
 * in order, so every expected string fixes both the contents and the sort order after an
 * operation. The activity and list fields are set in open() and read by every helper, so open()
 * must run first.
 */
package net.cytario.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.cytario.R;
import net.cytario.ServerTest;
import net.cytario.services.DownloadService;
import net.cytario.ui.activities.FilesActivity;
import net.cytario.ui.dialogs.ActionDialog;
import net.cytario.ui.dialogs.CreateFolderDialog;
import net.cytario.ui.dialogs.DeleteDialog;
import net.cytario.ui.dialogs.DeleteMultiSelectDialog;
import net.cytario.ui.dialogs.RenameDialog;
import net.cytario.ui.dialogs.SortingByDialog;
import net.cytario.ui.presenters.MyFilesPresenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * My files on the files screen against the API stand-in: its root holds the folders Documents
 * (Reports, notes.txt, agenda.txt) and Photos (empty) and the file readme.txt.
 */
public class MyFilesTest extends ServerTest {

    /**
     * These are the expected orders of the rows in the root and inside Documents under the default
     * sort.
     */
    private static final String ROOT = "Documents,Photos,readme.txt";
    private static final String DOCUMENTS = "Reports,agenda.txt,notes.txt";

    private FilesActivity activity;
    private RecyclerView list;

    private void open() {
        signIn();
        activity = Robolectric.buildActivity(FilesActivity.class).setup().get();
        list = activity.findViewById(R.id.my_files_list);
        showing(ROOT);
    }

    /**
     * Titles of the laid-out rows, comma-separated; null while a row is not laid out.
     */
    private String names() {
        // Any position without a view holder makes the whole result null. The comparison in
        // showing() then fails until every row is laid out, instead of matching part of the list.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder == null) return null;
            names.add(((TextView) holder.itemView.findViewById(R.id.my_files_item_title)).getText().toString());
        }
        return String.join(",", names);
    }

    private void showing(String names) {
        // names.equals(names()) copes with a null result, because equals on a non-null string
        // returns false for null.
        waitFor(() -> names.equals(names()));
    }

    private View row(int position) {
        // A row's holder exists only after the layout that follows a change to the adapter, so the
        // test waits for it.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(int position) {
        row(position).performClick();
    }

    /**
     * A finger held on the row past the long-press time, then lifted; the list gets the touches.
     */
    private void longPress(int position) {
        View row = row(position);
        // The touch lands two pixels inside the row's top-left corner, in list coordinates, so the
        // list passes it to this row.
        float x = row.getLeft() + 2, y = row.getTop() + 2;
        long down = SystemClock.uptimeMillis();
        // The main looper is advanced one second between down and up, which is longer than the
        // long-press timeout, so the posted long press fires. Both events carry the same down
        // time, so they form one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Taps the row's popup and then a button of the action dialog.
     */
    private void action(int position, int button) {
        // The row's popup button opens the ActionDialog. The given button id then picks rename,
        // delete, move or share.
        row(position).findViewById(R.id.my_files_item_popup).performClick();
        dialog(ActionDialog.TAG).findViewById(button).performClick();
    }

    private Dialog dialog(String tag) {
        // The dialog is ready only when the fragment exists, its dialog has been created and that
        // dialog is showing. A fragment that has just been added may not be showing yet.
        waitFor(() -> {
            DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
            return fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing();
        });
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private void confirm(String tag) {
        ((AlertDialog) dialog(tag)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void enter(String tag, int field, String text) {
        ((EditText) dialog(tag).findViewById(field)).setText(text);
        confirm(tag);
    }

    private void send(Intent intent) {
        // Local broadcasts with MyFilesPresenter actions start presenter work directly, without
        // going through menus.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    private boolean visible(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String sharedText() {
        // This takes the next started activity off the queue, so each share is read once. The
        // shared lines are in EXTRA_TEXT.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        return share.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void browseOpensFolderGoesUpRefreshesAndShowsEmptyFolder() {
        open();
        tap(0);
        showing(DOCUMENTS);
        activity.onBackPressed();
        showing(ROOT);

        Object[] created = new Object[1];
        // The folder is created directly through the API, outside the screen. Only the refresh
        // broadcast below can make it appear in the list.
        component().appServerApi().folderCreate("Music", "1").subscribe(answer -> created[0] = answer);
        waitFor(() -> created[0] != null);
        send(new Intent(MyFilesPresenter.ACTION_FOLDER_REFRESH));
        // Music sorts between Documents and Photos.
        showing("Documents,Music,Photos,readme.txt");

        // Position 2 is now Photos, which is empty, so the empty view takes the place of the list.
        tap(2);
        waitFor(() -> visible(R.id.my_files_empty_view) && !visible(R.id.my_files_list));
    }

    @Test
    public void sortingChoiceReordersFilesAndIsKept() {
        open();
        tap(0);
        showing(DOCUMENTS);
        send(new Intent(MyFilesPresenter.ACTION_FOLDER_SORTING));
        // Sorting by downloads reorders Documents to Reports, notes.txt, agenda.txt. The choice is
        // kept in LocalStorage as the column and direction checked below.
        dialog(SortingByDialog.TAG).findViewById(R.id.sorting_by_downloads).performClick();
        confirm(SortingByDialog.TAG);
        showing("Reports,notes.txt,agenda.txt");
        assertEquals("nb_downloads", component().localStorage().getSortColumn());
        assertEquals("ASC", component().localStorage().getSortDirection());
    }

    @Test
    public void createFolderSendsNothingForEmptyName() {
        open();
        // The receiver counts ACTION_FOLDER_NEW broadcasts. After a blank name and then "Music"
        // exactly one may have been sent, so a name made only of spaces must be dropped before any
        // broadcast.
        int[] sent = new int[1];
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent[0]++;
            }
        }, new IntentFilter(MyFilesPresenter.ACTION_FOLDER_NEW));

        CreateFolderDialog.newInstance().show(activity.getSupportFragmentManager(), CreateFolderDialog.TAG);
        enter(CreateFolderDialog.TAG, R.id.create_folder_name, "  ");
        // A new dialog instance is shown for the second name.
        CreateFolderDialog.newInstance().show(activity.getSupportFragmentManager(), CreateFolderDialog.TAG);
        enter(CreateFolderDialog.TAG, R.id.create_folder_name, "Music");
        showing("Documents,Music,Photos,readme.txt");
        assertEquals(1, sent[0]);
    }

    @Test
    public void renameFileAndFolder() {
        open();
        // Position 2 is readme.txt. Renamed to hello.txt, it stays last.
        action(2, R.id.dialog_rename_button);
        enter(RenameDialog.TAG, R.id.rename_folder_name, "hello.txt");
        showing("Documents,Photos,hello.txt");
        // Renaming Documents to Work moves it after Photos, which shows that the list is sorted
        // again after a rename.
        action(0, R.id.dialog_rename_button);
        enter(RenameDialog.TAG, R.id.rename_folder_name, "Work");
        showing("Photos,Work,hello.txt");
    }

    @Test
    public void deleteOneItemThenSelectedItems() {
        open();
        // Deleting readme.txt leaves the two folders.
        action(2, R.id.dialog_delete_button);
        confirm(DeleteDialog.TAG);
        showing("Documents,Photos");

        // The long press starts multi-select with row 0, and the tap on row 1 adds Photos, so both
        // folders are selected before the multi-delete broadcast.
        longPress(0);
        tap(1);
        send(new Intent(MyFilesPresenter.ACTION_DELETE_MULTISELECT));
        confirm(DeleteMultiSelectDialog.TAG);
        // Once both folders are gone the empty view shows and the adapter holds no rows.
        waitFor(() -> visible(R.id.my_files_empty_view) && list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void moveAndCopyWithPanelAndCancel() {
        open();
        // Move on row 1, Photos, shows the copy/move panel. The user then opens Documents as the
        // target.
        action(1, R.id.dialog_move_button);
        waitFor(() -> visible(R.id.my_files_copy_move_panel));
        tap(0);
        showing(DOCUMENTS);
        // Move puts Photos into Documents and hides the panel. Back at the root only Documents and
        // readme.txt are left.
        activity.findViewById(R.id.my_files_move_button).performClick();
        showing("Photos,Reports,agenda.txt,notes.txt");
        assertTrue(!visible(R.id.my_files_copy_move_panel));
        activity.onBackPressed();
        showing("Documents,readme.txt");

        // At the root, row 1 is now readme.txt. Copying it into Documents adds it there, and the
        // root still lists it afterwards.
        action(1, R.id.dialog_move_button);
        tap(0);
        showing("Photos,Reports,agenda.txt,notes.txt");
        activity.findViewById(R.id.my_files_copy_button).performClick();
        showing("Photos,Reports,agenda.txt,notes.txt,readme.txt");
        activity.onBackPressed();
        showing("Documents,readme.txt");

        // Cancelling hides the panel and leaves the root unchanged.
        action(1, R.id.dialog_move_button);
        waitFor(() -> visible(R.id.my_files_copy_move_panel));
        send(new Intent(MyFilesPresenter.ACTION_CANCEL_COPY_MOVE));
        waitFor(() -> !visible(R.id.my_files_copy_move_panel));
        showing("Documents,readme.txt");
    }

    @Test
    public void shareOneSeveralAndCurrentFolderLinks() {
        open();
        action(2, R.id.dialog_share_link_button);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // A single item is shared as "name: link" followed by a newline.
        assertEquals("readme.txt: http://127.0.0.1:18380/share/file/11\n", sharedText());

        // Documents and readme.txt are selected together. Only containment is checked for the two
        // lines, so their order is not fixed.
        longPress(0);
        tap(2);
        send(new Intent(MyFilesPresenter.ACTION_ITEM_SHARE_LINK).putExtra(MyFilesPresenter.ARG_ACTION_MODE, 3));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        String several = sharedText();
        assertTrue(several.contains("Documents: http://127.0.0.1:18380/share/folder/2\n"));
        assertTrue(several.contains("readme.txt: http://127.0.0.1:18380/share/file/11\n"));

        tap(0);
        showing(DOCUMENTS);
        // Sharing the current folder uses another format: the name, a newline, then the link, with
        // no newline at the end.
        send(new Intent(MyFilesPresenter.ACTION_FOLDER_SHARE_LINK));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("Documents\nhttp://127.0.0.1:18380/share/folder/2", sharedText());
    }

    @Test
    public void searchInThisFolderAndEverywhere() {
        open();
        send(new Intent(MyFilesPresenter.ACTION_CHANGE_MODE).putExtra(MyFilesPresenter.ARG_ACTION_MODE, 2));
        send(new Intent(MyFilesPresenter.ACTION_SEARCH).putExtra(MyFilesPresenter.ARG_NAME, "txt")
                .putExtra(MyFilesPresenter.ARG_IS_CURRENT_FOLDER_TAB, true));
        // With the current-folder flag only readme.txt matches at the root. Without the flag the
        // search also reaches subfolders and finds report-2023.txt, which is in neither the root
        // listing nor the Documents listing.
        showing("readme.txt");
        send(new Intent(MyFilesPresenter.ACTION_SEARCH).putExtra(MyFilesPresenter.ARG_NAME, "txt"));
        showing("agenda.txt,notes.txt,readme.txt,report-2023.txt");
    }

    @Test
    public void downloadQueuesChosenFilesAndStartsService() {
        open();
        tap(0);
        showing(DOCUMENTS);
        // Inside Documents, the long press on row 1 (agenda.txt) and the tap on row 2 (notes.txt)
        // select the two files.
        longPress(1);
        tap(2);
        send(new Intent(MyFilesPresenter.ACTION_ITEM_DOWNLOAD).putExtra(MyFilesPresenter.ARG_ACTION_MODE, 3));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        assertEquals(DownloadService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // The queued rows are read from the downloads table sorted by name, so agenda.txt comes
        // first. Try-with-resources closes the cursor.
        try (Cursor queued = component().briteDatabase().query("SELECT name FROM downloads ORDER BY name")) {
            assertEquals(2, queued.getCount());
            queued.moveToFirst();
            assertEquals("agenda.txt", queued.getString(0));
        }
    }

    /**
     * Back in multi-select leaves it; the toolbar gets the folder's title back and the list must
     * still follow later changes.
     */
    @Test
    public void afterLeavingMultiSelectRenameStillUpdatesList() {
        open();
        // The long press on readme.txt and the tap on Documents select two items, shown in the
        // title as "Selected: 2".
        longPress(2);
        tap(0);
        waitFor(() -> "Selected: 2".equals(String.valueOf(activity.getSupportActionBar().getTitle())));
        activity.onBackPressed();
        waitFor(() -> "My files".equals(String.valueOf(activity.getSupportActionBar().getTitle())));
        action(2, R.id.dialog_rename_button);
        enter(RenameDialog.TAG, R.id.rename_folder_name, "hello.txt");
        showing("Documents,Photos,hello.txt");
    }
}
