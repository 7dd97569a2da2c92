/*
 * Creates files in the app cache and exposes them through a FileProvider with a fixed authority.
 * getCacheFile creates the cache subfolder if it is missing, then creates the named file inside
 * it. If creating the file fails, the error is logged and the File object is still returned.
 * generateImageName builds a name from the current millisecond time plus the .jpg suffix.
 */
package net.cytario.utils;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

import timber.log.Timber;

public class FileUtils {

    public static final String JPG_SUFFIX = ".jpg";
    public static final String AUTHORITY = "net.cytario.fileprovider";
    private static final String IMAGES_FOLDER = "/files/";
    private final Context mContext;

    public FileUtils(Context context) {
        mContext = context;
    }

    public Uri getUriForFile(File file) {
        // FileProvider throws IllegalArgumentException if the file lies outside the paths
        // configured for this authority.
        return FileProvider.getUriForFile(mContext, AUTHORITY, file);
    }

    public File getCacheFile(String fileName) {
        File filesFolder = new File(mContext.getCacheDir(), IMAGES_FOLDER);
        createFolderIfNeed(filesFolder);
        File file = new File(filesFolder, fileName);
        try {
            // createNewFile leaves an existing file untouched and returns false, so reusing a name
            // keeps the old contents.
            file.createNewFile();
        } catch (IOException e) {
            Timber.e(e, "Cannot create file!");
        }
        return file;
    }

    private void createFolderIfNeed(File folder) {
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    public String generateImageName() {
        // Two calls within the same millisecond return the same name.
        return System.currentTimeMillis() + JPG_SUFFIX;
    }
}
