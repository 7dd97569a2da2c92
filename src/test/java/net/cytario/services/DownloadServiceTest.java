/*
 * Runs DownloadService on queues written to DownloadsTable and checks, through Robolectric's
 * shadow DownloadManager, which requests it enqueues, where they point and what follows each
 * completion. start signs in, writes the queue and sends the first start command. complete plays
 * the system's part: it sets a request's status, broadcasts ACTION_DOWNLOAD_COMPLETE, then feeds
 * back every service start the app asked for. The tests use the same number both as the request
 * index in the shadow and as the download id in the broadcast.
 */
package net.cytario.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.cytario.R;
import net.cytario.ServerTest;
import net.cytario.database.DownloadsTable;
import net.cytario.database.models.DownloadFile;
import net.cytario.utils.DateUtils;
import net.cytario.utils.LocalStorage;
import net.cytario.utils.downloading.DownloadHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * DownloadService as FilesActivity.downloadFiles starts it, with the queue MyFilesPresenter
 * writes, against the API stand-in and the host's DownloadManager.
 */
public class DownloadServiceTest extends ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Requests enqueued on the app's DownloadManager are recorded by this shadow, so tests read
     * them back by index and set their status by hand.
     */
    private final ShadowDownloadManager downloads = shadowOf(app.getSystemService(DownloadManager.class));

    @Before
    public void setUp() {
        // Must run before a test starts the service, so the destinations the service computes lie
        // under external storage, as they would on a device.
        hostStorage();
    }

    /**
     * Robolectric keeps the public folders outside external storage; on a device they are in it.
     */
    public static void hostStorage() {
        // Public directories, Download among them, are rooted at external storage itself. The
        // first test therefore expects destinations ending in /Download followed by
        // DOWNLOAD_FOLDER.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    @Test
    public void downloadsChosenFilesOneAfterTheOther() {
        // Two files are queued. Only one request may exist until the first completes, which is
        // what "one after the other" means here.
        ServiceController<DownloadService> service = start("11", "readme.txt", "12", "notes.txt");
        waitFor(() -> downloads.getRequestCount() == 1);
        ShadowDownloadManager.ShadowRequest first = shadowOf(downloads.getRequest(0));
        // The download URL is the configured server address followed by dl/ and the file id, here
        // 11.
        assertEquals(app.getString(R.string.server_url) + "dl/11", first.getUri().toString());
        assertEquals("readme.txt", first.getTitle());
        assertTrue(first.getDestination().getPath().endsWith("/Download" + AbstractDownloadService.DOWNLOAD_FOLDER + "/readme.txt"));

        // A success must trigger exactly one follow-up start. Notification 0 is then the finished
        // one: on the download channel, titled with the file name, with the "downloaded" text.
        assertEquals(1, complete(service, 0, DownloadManager.STATUS_SUCCESSFUL));
        Notification done = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals(app.getString(R.string.notif_channel_download_id), done.getChannelId());
        assertEquals("readme.txt", done.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.download_notification_file_downloaded), done.extras.getString(Notification.EXTRA_TEXT));
        // The second request appears only once the replayed start has been handled.
        waitFor(() -> downloads.getRequestCount() == 2);
        assertEquals("notes.txt", shadowOf(downloads.getRequest(1)).getTitle());
    }

    /**
     * File 14 of the stand-in's data answers a delay of 60 seconds.
     */
    @Test
    public void serverDelayHoldsTheNextDownload() {
        // The server's answer for file 14 makes the service store a delay about 60 s ahead. The
        // check allows 5 s of slack for the time the test itself takes.
        ServiceController<DownloadService> service = start("14", "report-2023.txt", "11", "readme.txt");
        waitFor(() -> downloads.getRequestCount() == 1);
        LocalStorage storage = component().localStorage();
        assertTrue(storage.getDownloadDelayTime() > System.currentTimeMillis() + 55_000);

        // Even after the first download completes, the stored delay holds the next one back. A
        // toast names the time the delay ends, and the request count stays at 1.
        assertEquals(1, complete(service, 0, DownloadManager.STATUS_SUCCESSFUL));
        assertEquals(app.getString(R.string.downloading_manager_cannot_download_file,
                DateUtils.getInstance().toTime(storage.getDownloadDelayTime())), ShadowToast.getTextOfLatestToast());
        assertEquals(1, downloads.getRequestCount());
    }

    /**
     * Every file registers a completion receiver; one completion must start one next download.
     */
    @Test
    public void eachCompletionStartsOneNextDownload() {
        // Three files are queued. After the second request two completion receivers exist, so a
        // start per receiver would make the second complete return 2 instead of 1.
        ServiceController<DownloadService> service = start("11", "readme.txt", "12", "notes.txt", "13", "agenda.txt");
        waitFor(() -> downloads.getRequestCount() == 1);
        assertEquals(1, complete(service, 0, DownloadManager.STATUS_SUCCESSFUL));
        waitFor(() -> downloads.getRequestCount() == 2);
        assertEquals(1, complete(service, 1, DownloadManager.STATUS_SUCCESSFUL));
    }

    @Test
    public void failedDownloadIsReportedNotNotifiedAsDownloaded() {
        ServiceController<DownloadService> service = start("11", "readme.txt", "12", "notes.txt");
        waitFor(() -> downloads.getRequestCount() == 1);
        // A failure still moves the queue on. Instead of the "downloaded" notification,
        // notification 0 is absent and the cannot-download toast is shown.
        assertEquals(1, complete(service, 0, DownloadManager.STATUS_FAILED));
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0));
        assertEquals(app.getString(R.string.download_notification_cannot_download_file), ShadowToast.getTextOfLatestToast());
        waitFor(() -> downloads.getRequestCount() == 2);
    }

    @Test
    public void entryAlreadyDownloadedIsSkipped() {
        signIn();
        // The table is written directly so that entry 11 is already marked downloaded. The created
        // values 0 and 1 match what start would give them.
        new DownloadsTable(app, component().briteDatabase()).insertOrUpdateElements(Arrays.asList(
                new DownloadFile.Builder().id("11").name("readme.txt").created(0).isDownloaded(true).build(),
                new DownloadFile.Builder().id("12").name("notes.txt").created(1).build()));
        // The start carries no file list. The service takes its work from the table, so entry 11
        // must be passed over and notes.txt becomes the first request.
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        waitFor(() -> downloads.getRequestCount() == 1);
        assertEquals("notes.txt", shadowOf(downloads.getRequest(0)).getTitle());
    }

    /**
     * A stored folder may hold the absolute path of external storage after the volume's colon.
     */
    @Test
    public void fileIsLookedForWhereItWasSaved() {
        LocalStorage storage = component().localStorage();
        // The stored location has the tree-URI form, with the absolute external path after
        // "primary:". The request's destination must equal the place where DownloadHelper.toFile
        // looks for readme.txt.
        storage.setDownloadsLocation("/tree/primary:" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/Shared");
        start("11", "readme.txt");
        waitFor(() -> downloads.getRequestCount() == 1);
        assertEquals(shadowOf(downloads.getRequest(0)).getDestination().getPath(),
                new DownloadHelper(app, storage).toFile("readme.txt").getPath());
    }

    /**
     * Queues the files (id, name pairs) as MyFilesPresenter.downloadItems does and starts the service.
     */
    private ServiceController<DownloadService> start(String... files) {
        signIn();
        List<DownloadFile> queue = new ArrayList<>();
        // The arguments are read two at a time, so an odd count would throw on the last name.
        // created = i gives 0, 2, 4, … in argument order.
        for (int i = 0; i < files.length; i += 2) {
            queue.add(new DownloadFile.Builder().id(files[i]).name(files[i + 1]).created(i).build());
        }
        new DownloadsTable(app, component().briteDatabase()).insertOrUpdateElements(queue);
        // The first command gets start id 1. Within each complete call the replayed starts get 2,
        // 3 and so on.
        return Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
    }

    /**
     * Ends the download with the status and sends the DownloadManager's completion broadcast, then
     * hands the service each start it asked for, as the system would; returns how many starts that
     * were.
     */
    private int complete(ServiceController<DownloadService> service, long downloadId, int status) {
        // The status is set before the broadcast so it is already in place when the service
        // handles the completion.
        shadowOf(downloads.getRequest(downloadId)).setStatus(status);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId));
        // A condition that is always true makes waitFor idle the main looper exactly once. That
        // delivers the broadcast before the started services are collected.
        waitFor(() -> true);
        int starts = 0;
        // Drains every startService made since the last drain and hands each one to the same
        // service instance with rising start ids. The count is what the tests compare with 1.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; starts++) {
            service.withIntent(next).startCommand(0, starts + 2);
        }
        return starts;
    }
}
