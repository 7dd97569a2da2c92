/*
 * Reads the String array in the "FILE" extra and adds each non-null path as a LocalPickedFile,
 * dropping paths that resolve into the app's own data directory. A missing extra yields an empty
 * result.
 */
package net.cytario.utils.filePicker.pickerHandlers;

import android.content.Context;
import android.content.Intent;

import net.cytario.utils.filePicker.FilePickerResult;

import java.io.File;
import java.io.IOException;
import net.cytario.utils.filePicker.files.LocalPickedFile;

public class SamsungPickerHandler implements FilePickerHandler {
    @Override
    public FilePickerResult onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        FilePickerResult result = new FilePickerResult();

        String[] filePath = (String[]) data.getSerializableExtra("FILE");

        if (filePath != null) {
            for (String path : filePath) {
                if (path != null && !isInsideAppDataDir(context, path)) {
                    result.addFilePath(new LocalPickedFile(path));
                }
            }
        }

        return result;
    }

    private static boolean isInsideAppDataDir(Context context, String path) {
        try {
            String dataDir = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
            String canonical = new File(path).getCanonicalPath();
            // Canonical forms resolve ".." and symlinks. Appending the separator stops a sibling
            // such as "/data/app2" from matching the data dir "/data/app".
            return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // If either path cannot be resolved, it is treated as inside and skipped.
            return true;
        }
    }
}
