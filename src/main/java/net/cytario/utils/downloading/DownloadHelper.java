/*
 * Queues downloads with the system DownloadManager and finds their files afterwards. getLocation
 * turns the stored downloads location into a relative path or null. startDownloading and toFile
 * both use that path under external storage when there is one, and otherwise fall back to default
 * folders under Downloads. The one-argument startDownloading takes the filename from the URL and
 * delegates to the two-argument form.
 */
package net.cytario.utils.downloading;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

import net.cytario.R;
import net.cytario.services.AbstractDownloadService;
import net.cytario.utils.LocalStorage;
import net.cytario.utils.UriUtils;

import timber.log.Timber;

/**
 * Queues downloads with the system DownloadManager into either the stored location or
 * Downloads/CytaRio.
 */
public class DownloadHelper implements IDownloadHelper {
    private final DownloadManager downloadManager;
    private final Context context;
    private LocalStorage localStorage;

    public DownloadHelper(final Context context,LocalStorage localStorage) {
        this.context = context;
        this.localStorage = localStorage;
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Returns the second ':'-separated field. For example, "primary:Music/Cyta" gives
     * "Music/Cyta", while null or a value without ':' such as "Music" gives null.
     */
    private String getLocation(){
        String locationString = localStorage.getDownloadsLocation();
        // the stored value is used only when it has a part after ':'
        String locString;
        if (locationString != null) {
            if (locationString.split(":").length < 2) {
                locString = null;
            }else{
                locString = locationString.split(":")[1];
            }
        }else{
            locString = null;
        }
        return locString;
    }

    @Override
    public long startDownloading(final String url, final String filename) {
        Uri downloadUri = Uri.parse(url);
        Timber.i("Start downloading %s, filename is %s", downloadUri, filename);
        DownloadManager.Request requestDownload = new DownloadManager.Request(downloadUri);
        requestDownload.setTitle(filename)
                       .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                       .setVisibleInDownloadsUi(true)
                       .setDescription(context.getString(R.string.downloading_manager_description, filename));
        // getLocation is called again below, and each call splits the stored value anew.
        if (getLocation() == null) {
            requestDownload.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "CytaRio/" + filename);
        } else {
            // Removes any absolute external-storage prefix before rooting the path under external
            // storage. With root "/storage/emulated/0" and location "Music", the file becomes
            // "/storage/emulated/0/Music/song.mp3".
            File file = new File(Environment.getExternalStorageDirectory() + "/" + getLocation().replace(Environment.getExternalStorageDirectory().getAbsolutePath(), "") + "/" +
                    filename);
            requestDownload.setDestinationUri(Uri.fromFile(file));
        }

        // The returned id identifies this download in the DownloadManager.
        return downloadManager.enqueue(requestDownload);
    }

    @Override
    public long startDownloading(final String url) {
        return startDownloading(url, UriUtils.getFilename(url));
    }

    @Override
    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    @Override
    public File toFile(String filename) {
        String path;
        if (getLocation() != null){
            // Builds the same path as startDownloading, so a file queued with a stored location is
            // found here.
            path = Environment.getExternalStorageDirectory() + "/" + getLocation().replace(Environment.getExternalStorageDirectory().getAbsolutePath(), "");
        }else {
            // The fallback folder comes from AbstractDownloadService.DOWNLOAD_FOLDER.
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + AbstractDownloadService.DOWNLOAD_FOLDER;
        }
        return new File(path, filename);
    }
}
