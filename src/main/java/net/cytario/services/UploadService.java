package net.cytario.services;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.util.Pair;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.application.RapidApplication;
import net.cytario.entity.NotificationChannelInfo;
import net.cytario.server.AppServerApi;
import net.cytario.server.models.FileResultObject;
import net.cytario.ui.presenters.MyFilesPresenter;
import net.cytario.utils.FileState;
import net.cytario.utils.LocalStorage;
import net.cytario.utils.filePicker.files.PickedFile;

import okio.BufferedSource;
import okio.HashingSource;
import okio.Okio;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Works through the upload queue one file at a time, each into the folder it was queued for, and
 * stops itself when the queue is empty. Progress and result are shown in a notification per file.
 */
public class UploadService extends BaseNotificationService {

    private static final int NOTIFICATION_ID = 1;

    @Inject
    AppServerApi serverApi;
    @Inject
    LocalStorage localStorage;

    private Subscription subscription;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    @Override
    public void onCreate() {
        super.onCreate();
        RapidApplication.getComponent(this).inject(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannelInfo channel = NotificationChannelInfo.asUploadChannel(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(notificationManager, channel);
        }
        notificationBuilder = new NotificationCompat.Builder(this, channel.getChannelId())
                .setSmallIcon(R.drawable.ic_launcher);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start during an upload only means more files were queued; the running chain takes them.
        if (subscription == null) {
            uploadNext();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void uploadNext() {
        Pair<PickedFile, String> upload = localStorage.popUploadFile();
        if (upload == null) {
            subscription = null;
            stopSelf();
            return;
        }
        // A file that cannot be read is reported under no name; any later failure under its own.
        subscription = upload.first.getFile(this)
                .subscribeOn(Schedulers.io())
                .toObservable()
                .flatMap(file -> upload(file, upload.second)
                        .map(info -> new Pair<>(file.getName(), info.getState() == FileState.DONE))
                        .onErrorReturn(throwable -> {
                            Timber.e(throwable, "cannot upload file");
                            return new Pair<>(file.getName(), false);
                        }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> onUploaded(result.first, result.second),
                        throwable -> onUploaded(null, false));
    }

    /**
     * Asks the server for an upload link, sends the bytes there and reads back whether the server
     * kept them. The hash is the MD5 of the bytes in lower-case hex.
     */
    private Observable<FileResultObject> upload(File file, String folderId) {
        showProgress(file.getName(), 0);
        return Observable.fromCallable(() -> md5(file))
                .flatMap(hash -> serverApi.fileUpload(file.getName(), hash, file.length(), folderId))
                .observeOn(Schedulers.io())
                .flatMap(result -> {
                    if (!AppServerApi.isValidatedStatus(result.getStatus())) {
                        return Observable.just(result);
                    }
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    UploadHelper.upload(result.getUrl(), file, type != null ? type : "application/octet-stream",
                            progress -> showProgress(file.getName(), progress));
                    // UploadHelper reports no failure, so the server's state of the upload decides.
                    return serverApi.fileUploadInfo(Long.parseLong(result.getUploadId()));
                });
    }

    private static String md5(File file) throws IOException {
        HashingSource hashingSource = HashingSource.md5(Okio.source(file));
        try (BufferedSource source = Okio.buffer(hashingSource)) {
            source.readAll(Okio.blackhole());
        }
        return hashingSource.hash().hex();
    }

    /**
     * Each file has its own notification, tagged with its name, so every result stays visible.
     */
    private void showProgress(String fileName, int progress) {
        notificationManager.notify(fileName, NOTIFICATION_ID, notificationBuilder
                .setContentTitle(fileName)
                .setContentText(getString(R.string.transfer_upload_progress))
                .setProgress(100, progress, false)
                .setOngoing(true)
                .build());
    }

    private void onUploaded(String fileName, boolean done) {
        notificationManager.notify(fileName, NOTIFICATION_ID, notificationBuilder
                .setContentTitle(fileName)
                .setContentText(getString(done ? R.string.transfer_upload_done : R.string.transfer_upload_failed))
                .setProgress(0, 0, false)
                .setOngoing(false)
                .build());
        if (done) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(MyFilesPresenter.ACTION_FOLDER_REFRESH));
        }
        uploadNext();
    }
}
