package net.cytario.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import net.cytario.utils.filePicker.files.LocalPickedFile;
import net.cytario.utils.filePicker.files.PickedFile;
import net.cytario.utils.filePicker.files.RemotePickedFile;

/**
 * Turns a URI returned by a picker into a picked file: a file URI is read in place, a content URI
 * is copied later under its display name.
 */
public final class RealPathUtil {

    /**
     * Returns null for any other scheme.
     */
    public static PickedFile getRealPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new LocalPickedFile(uri.getPath());
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        // A provider that gives no display name leaves the last path segment as the name.
        String name = uri.getLastPathSegment();
        // try-with-resources closes the cursor, and it also accepts the null cursor that query may
        // return.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            // A null cursor, an empty result or a null name keeps the fallback name.
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        }
        // The content is not read here; only the URI and the name are kept.
        return new RemotePickedFile(uri, name);
    }
}
