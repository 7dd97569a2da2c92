/*
 * Downloads files through the system DownloadManager and reports the result by notification or
 * toast. Subclasses implement initDownload and call downloadFile, which records the file name,
 * registers a receiver for the download-complete broadcast and starts the download through
 * DownloadHelper. The receiver reads the finished download's status and calls onDownloadComplete
 * or onDownloadCancel, which subclasses extend to move on. onDownloadComplete posts notification
 * 0, which opens the file, and onDownloadCancel removes it. onCreate must run first because it
 * injects the fields and builds the helper.
 */
package net.cytario.services;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.application.RapidApplication;
import net.cytario.database.interfaces.DataTable;
import net.cytario.database.models.DownloadFile;
import net.cytario.entity.NotificationChannelInfo;
import net.cytario.server.AppServerApi;
import net.cytario.ui.presenters.MyFilesPresenter;
import net.cytario.utils.FileUtils;
import net.cytario.utils.LocalStorage;
import net.cytario.utils.downloading.DownloadHelper;
import net.cytario.utils.downloading.IDownloadHelper;

import rx.Subscription;

import timber.log.Timber;

public abstract class AbstractDownloadService extends BaseNotificationService {

    /**
     * Converts the server's delay in seconds to milliseconds.
     */
    public static final int MILLIS_IN_SECOND = 1000;
    public static final String DOWNLOAD_FOLDER = "/CytaRio";

    @Inject
    AppServerApi serverApi;
    @Inject
    LocalStorage localStorage;

    protected IDownloadHelper downloadHelper;
    /**
     * Set by subclasses. It is released in onDestroy and onTaskRemoved.
     */
    protected Subscription subscription;
    /**
     * At most one is registered at a time; each downloadFile call replaces it.
     */
    private BroadcastReceiver downloadReceiver;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    @Inject
    DataTable<DownloadFile> downloadsTable;
    /**
     * Overwritten by each downloadFile call, so the notification title and the file to open always
     * belong to the latest download.
     */
    private String fileName;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection has to come first because the helper is built with the injected localStorage.
        RapidApplication.getComponent(this).inject(this);
        downloadHelper = new DownloadHelper(this, localStorage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected abstract void initDownload();

    protected void downloadFile(String link, String fileName) {
        this.fileName = fileName;
        // The receiver is registered before the download starts, so the completion broadcast
        // cannot arrive unheard.
        registerDownloadReceiver();
        downloadHelper.startDownloading(link, fileName);
    }

    private void registerDownloadReceiver() {
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The previous file's receiver goes first, so each completion is handled once.
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case DownloadManager.ACTION_DOWNLOAD_COMPLETE: {
                        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(downloadId);
                        Cursor cursor = downloadHelper.getDownloadManager().query(query);
                        // A missing row for the id means the download was removed, which counts as
                        // a cancel; a row counts as complete only with the successful status, any
                        // other status is reported and counts as a cancel.
                        if (cursor.moveToFirst()) {
                            int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                            int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                            Timber.i("downloaded. status %s, reason %s", downloadStatus, reason);
                            if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {
                                onDownloadComplete();
                            } else {
                                showToast(R.string.download_notification_cannot_download_file);
                                onDownloadCancel();
                            }
                        } else {
                            onDownloadCancel();
                        }
                        // Closed after either branch.
                        cursor.close();
                        break;
                    }
                }
            }
        };

        // The flagged overload is used from Android O on, the plain one before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(downloadReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(downloadReceiver, intentFilter);
        }
    }

    protected void showError(@StringRes int message) {
        showError(getString(message));
    }

    /**
     * Errors reach the UI as an in-process local broadcast carrying the message as an extra.
     */
    protected void showError(String message) {
        Intent intent = new Intent(MyFilesPresenter.ACTION_ERROR);
        intent.putExtra(MyFilesPresenter.ARG_MESSAGE, message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Removes notification 0, the same id that onDownloadComplete posts.
     */
    protected void onDownloadCancel() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(0);
    }

    protected void onDownloadComplete() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationChannelInfo mChannel = NotificationChannelInfo.asDownloadChannel(getBaseContext());
        // Channels exist only from Android O; the helper creates this one only if it is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(notificationManager, mChannel);
        }

        notificationBuilder = new NotificationCompat.Builder(this, mChannel.getChannelId())
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(fileName)
                .setContentText(getString(R.string.download_notification_file_downloaded))
                .setContentIntent(getDialogPendingIntent())
                .setAutoCancel(true);
        // A fixed id of 0 means each completed file replaces the previous file's notification.
        notificationManager.notify(0, notificationBuilder.build());

        playSound();
    }

    private PendingIntent getDialogPendingIntent() {
        Uri uri = FileProvider.getUriForFile(this, FileUtils.AUTHORITY, downloadHelper.toFile(fileName));
        Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
        notificationIntent.setDataAndType(uri, "*/*");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        notificationIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return PendingIntent.getActivity(getBaseContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void playSound() {
        // Sound failures are caught and printed, so they cannot break the completion handling.
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);
            ringtone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // When the task is removed, the notification and subscription are dropped; the receiver
        // stays registered until onDestroy.
        if (notificationManager != null) {
            notificationManager.cancel(0);
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * True only for 404, 423 and 501–507. For example, 503 gives true, so the server's details are
     * shown, and 500 gives false.
     */
    public boolean isDisplayedServerError(int statusCode) {
        List<Integer> possibleErrorCodes = Arrays.asList(
                HttpURLConnection.HTTP_NOT_FOUND,
                423,
                HttpURLConnection.HTTP_NOT_IMPLEMENTED,
                HttpURLConnection.HTTP_BAD_GATEWAY,
                HttpURLConnection.HTTP_UNAVAILABLE,
                HttpURLConnection.HTTP_GATEWAY_TIMEOUT,
                HttpURLConnection.HTTP_VERSION,
                506,
                507
        );
        return possibleErrorCodes.contains(statusCode);
    }

    protected void showToast(@StringRes int text) {
        // new Handler() binds to the calling thread's looper, so both showToast methods must be
        // called from a thread that has one.
        new Handler().post(() -> Toast.makeText(this, text, Toast.LENGTH_LONG).show());
    }

    protected void showToast(String text) {
        new Handler().post(() -> Toast.makeText(this, text, Toast.LENGTH_LONG).show());
    }
}
