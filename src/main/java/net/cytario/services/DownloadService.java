/*
 * Works through the queue of pending downloads in the downloads table, one file per service start.
 * onStartCommand takes the oldest row with is_downloaded = 0. initDownload first checks for a
 * server-imposed delay kept in local storage. It then asks the server for the file's link and
 * passes the link to downloadFile. On completion or cancel, the row is deleted and, if rows
 * remain, the service starts itself again to pick the next one.
 */
package net.cytario.services;

import android.content.Intent;
import android.widget.Toast;

import java.util.List;

import net.cytario.R;
import net.cytario.database.models.DownloadFile;
import net.cytario.utils.DateUtils;

import timber.log.Timber;

public class DownloadService extends AbstractDownloadService {

    private DownloadFile file;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With an empty queue nothing starts. START_STICKY asks the system to recreate the service
        // if it is killed.
        if (hasFileForDownload()) {
            file = getNextDownloadFile();
            initDownload();
        }
        return START_STICKY;
    }

    @Override
    protected void initDownload() {
        // While a delay is pending, the toast shows when it ends. The row is not deleted and
        // nothing restarts the service, so the file waits for a later start.
        if (localStorage.getDownloadDelayTime() > System.currentTimeMillis()) {
            Toast.makeText(
                    this,
                    getString(R.string.downloading_manager_cannot_download_file,
                            DateUtils.getInstance().toTime(localStorage.getDownloadDelayTime())),
                    Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        this.subscription = serverApi.fileDownload(file.getId())
                .subscribe(
                        fileDownloadObject -> {
                            // On an error status the row stays queued and nothing restarts. For
                            // example, 503 shows the server's details and 500 shows the generic
                            // message.
                            if (fileDownloadObject.getStatus() >= 400) {
                                Timber.e("status %s", fileDownloadObject.getStatus());
                                if (!isDisplayedServerError(fileDownloadObject.getStatus())) {
                                    showToast(R.string.download_notification_cannot_download_file);
                                } else {
                                    showToast(fileDownloadObject.getDetails());
                                }
                                return;
                            }
                            // The delay is in seconds: 30 gives now + 30 × 1000 ms, which blocks
                            // later starts until then.
                            if (fileDownloadObject.getDelay() != 0) {
                                localStorage.setDownloadDelayTime(System.currentTimeMillis() + fileDownloadObject.getDelay() * MILLIS_IN_SECOND);
                            }
                            downloadFile(fileDownloadObject.getDownloadUrl(), file.getName());
                        },
                        throwable -> Timber.e(throwable, "cannot download file!")
                );
    }

    @Override
    protected void onDownloadCancel() {
        super.onDownloadCancel();
        // Deleting the row by id makes the next query return the following file.
        downloadsTable.deleteElement(file.getId());
        if (hasFileForDownload()) {
            startService(new Intent(this, DownloadService.class));
        }
    }

    @Override
    protected void onDownloadComplete() {
        super.onDownloadComplete();
        downloadsTable.deleteElement(file.getId());
        if (hasFileForDownload()) {
            startService(new Intent(this, DownloadService.class));
        }
    }

    public DownloadFile getNextDownloadFile() {
        // The oldest entry by creation time among those with is_downloaded = 0.
        List<DownloadFile> files = downloadsTable.getElements(" WHERE is_downloaded = 0 ORDER BY created LIMIT 1");
        // Null when the queue is empty; onStartCommand checks hasFileForDownload before calling
        // this.
        return files.isEmpty() ? null : files.get(0);
    }

    public boolean hasFileForDownload() {
        // Only entries with is_downloaded = 0 count here, as in getNextDownloadFile.
        return !downloadsTable.getElements(" WHERE is_downloaded = 0").isEmpty();
    }
}
