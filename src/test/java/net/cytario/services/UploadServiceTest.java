/*
 * Follows uploads end to end. The files screen is opened at the Documents folder, an add-menu
 * entry is chosen, and the picker or camera result is fed back to the activity. The UploadService
 * start the activity then requests is run by hand. Success shows up in two places: the titles of
 * the screen's list rows, which must come to include the uploaded names, and notifications tagged
 * with the file name under id 1. One test skips the screen and puts files straight on the upload
 * queue in LocalStorage.
 */
package net.cytario.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.cytario.R;
import net.cytario.ServerTest;
import net.cytario.ui.activities.FilesActivity;
import net.cytario.utils.FileUtils;
import net.cytario.utils.filePicker.files.LocalPickedFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

/**
 * Uploads from the add menu of the files screen (picker and camera) and from the queue, against
 * the API stand-in.
 */
public class UploadServiceTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * FileUtils supplies cache files and provider URIs for them, both inside the app's own
     * storage.
     */
    private final FileUtils fileUtils = new FileUtils(app);

    @Test
    public void uploadsTwoPickedFilesIntoCurrentFolder() throws IOException {
        FilesActivity activity = documents();
        // Position 0 of the add menu opens the file picker and position 1 the camera, as the
        // intents checked in these tests show.
        Intent picker = add(activity, 0);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // One file as a file: URI, one shared by a content provider.
        ClipData picked = ClipData.newRawUri("", Uri.fromFile(write(fileUtils.getCacheFile("a.txt"), "first")));
        // The second file is passed as a FileProvider content URI, so the service has to read it
        // through the content resolver rather than as a path.
        picked.addItem(new ClipData.Item(fileUtils.getUriForFile(write(fileUtils.getCacheFile("b.txt"), "second"))));
        Intent result = new Intent();
        result.setClipData(picked);
        // A RESULT_OK carrying the clip data makes the activity queue both files and ask for
        // UploadService, which runService then runs.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
        runService();

        // Both names must appear in the Documents listing once the uploads have refreshed it.
        waitFor(() -> titles(activity).contains("a.txt") && titles(activity).contains("b.txt"));
        assertEquals(app.getString(R.string.transfer_upload_done), notice("a.txt"));
        assertEquals(app.getString(R.string.transfer_upload_done), notice("b.txt"));
    }

    @Test
    public void uploadsCameraPhotoIntoCurrentFolder() throws IOException {
        FilesActivity activity = documents();
        Intent camera = add(activity, 1);
        // The camera writes the picture where EXTRA_OUTPUT points.
        try (OutputStream out = app.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            // A few bytes are enough as picture content, since the test checks only that a .jpg
            // entry appears.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // The result carries no data intent. The picture is known only through the EXTRA_OUTPUT
        // URI the app handed to the camera.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        runService();

        // The photo's name is generated, so only the extension is checked.
        waitFor(() -> titles(activity).stream().anyMatch(title -> title.endsWith(".jpg")));
    }

    @Test
    public void bytesChangedAfterHashingFailAndQueueGoesOn() throws Exception {
        signIn();
        File changed = write(fileUtils.getCacheFile("changed.txt"), "before");
        File next = write(fileUtils.getCacheFile("next.txt"), "after");
        // Both files are put directly on the upload queue in LocalStorage, in this order, under
        // "2"; the service then reads them from there.
        component().localStorage().pushUploadFile("2", new LocalPickedFile(changed.getPath()), new LocalPickedFile(next.getPath()));
        Robolectric.buildService(UploadService.class).create().startCommand(0, 1);
        // The answer to file/upload waits on the main looper while the bytes change.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Sleeps for up to about 5 s (500 × 10 ms) until something is queued on the main looper.
        // The looper is not idled, so the upload's answer stays pending.
        for (int i = 0; i < 500 && main.isIdle(); i++) {
            Thread.sleep(10);
        }
        // Same length, different bytes. The file's content now differs from what was hashed before
        // sending, so this upload must fail.
        write(changed, "BEFORE");

        // The failure must not stop the queue: next.txt still reaches the "done" text.
        waitFor(() -> app.getString(R.string.transfer_upload_done).equals(notice("next.txt")));
        assertEquals(app.getString(R.string.transfer_upload_failed), notice("changed.txt"));
    }

    /**
     * The Samsung picker answers paths: empty entries and the app's own files stay out of the queue.
     */
    @Test
    public void samsungPickerQueuesOnlyOutsideFiles() throws IOException {
        // Reports a specific manufacturer so the app looks for that maker's picker. The
        // ResolveInfo makes its PICK_DATA_MULTIPLE intent resolvable, so the add menu's first
        // entry starts it.
        ShadowBuild.setManufacturer("samsung");
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "com.sec.android.app.myfiles";
        picker.activityInfo.name = "Picker";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("com.sec.android.app.myfiles.PICK_DATA_MULTIPLE"), picker);
        FilesActivity activity = documents();
        Intent samsung = add(activity, 0);
        // Three entries: one file in shared external storage, one in the app's cache and a null.
        // Only the first may be queued.
        String outside = write(new File(Environment.getExternalStorageDirectory(), "c.txt"), "third").getPath();
        String inside = write(fileUtils.getCacheFile("private.txt"), "private").getPath();
        shadowOf(activity).receiveResult(samsung, Activity.RESULT_OK,
                new Intent().putExtra("FILE", new String[]{outside, inside, null}));
        UploadService service = runService();

        // Also waiting for stopSelf ensures the service has worked through its whole queue, so the
        // notification count that follows is final.
        waitFor(() -> titles(activity).contains("c.txt") && shadowOf(service).isStoppedBySelf());
        // A single notification means only c.txt was uploaded.
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }

    /**
     * The files screen, signed in, opened at the Documents folder.
     */
    private FilesActivity documents() {
        signIn();
        // setup() takes the activity through create, start and resume. Its first listing loads
        // asynchronously, hence the wait for the Documents row.
        FilesActivity activity = Robolectric.buildActivity(FilesActivity.class).setup().get();
        waitFor(() -> titles(activity).contains("Documents"));
        RecyclerView list = activity.findViewById(R.id.my_files_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title(list, i).equals("Documents")) {
                // The click goes to the row's main area to open the folder. notes.txt showing up
                // marks that the folder's contents are displayed.
                list.getChildAt(i).findViewById(R.id.my_files_item_main_area).performClick();
            }
        }
        waitFor(() -> titles(activity).contains("notes.txt"));
        return activity;
    }

    /**
     * Picks an entry of the toolbar's add menu and returns the intent it starts for a result.
     */
    private static Intent add(FilesActivity activity, int position) {
        shadowOf(activity).clickMenuItem(R.id.files_action_add);
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .performItemClick(null, position, position);
        // Taking the intent off the list returns the very object the activity started.
        // receiveResult matches a result to its request by that intent.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /**
     * Runs the UploadService the screen asked to start.
     */
    private UploadService runService() {
        // Uses the intent the activity actually sent, so the service gets the extras the screen
        // put in.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UploadService.class.getName(), start.getComponent().getClassName());
        return Robolectric.buildService(UploadService.class, start).create().startCommand(0, 1).get();
    }

    private static List<String> titles(FilesActivity activity) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.my_files_list);
        // The list may be absent before the layout exists. An empty result then simply keeps
        // waitFor polling.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            titles.add(title(list, i));
        }
        return titles;
    }

    private static String title(RecyclerView list, int i) {
        // Only attached children are read, so rows scrolled out of view are not seen.
        return ((TextView) list.getChildAt(i).findViewById(R.id.my_files_item_title)).getText().toString();
    }

    private String notice(String fileName) {
        // Upload notifications are looked up by tag (the file name) and id 1. The result is null
        // while none has been posted.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(fileName, 1);
        return notification == null ? null : String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private static File write(File file, String text) throws IOException {
        // Replaces any earlier contents of the file.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
