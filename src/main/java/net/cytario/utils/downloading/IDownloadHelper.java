/*
 * Contract for queueing downloads and locating their files; both startDownloading forms return the
 * download id.
 */
package net.cytario.utils.downloading;

import android.app.DownloadManager;

import java.io.File;

public interface IDownloadHelper {
    long startDownloading(final String url, final String filename);
    long startDownloading(final String url);
    DownloadManager getDownloadManager();
    File toFile(final String filename);
}
