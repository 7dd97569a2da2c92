/*
 * Turns byte counts into unit amounts and readable size strings, and builds folder and file
 * descriptions from them. A single shared instance is created lazily under a class lock and keeps
 * the first Context passed; later getInstance arguments are ignored. That Context's resources
 * supply the unit labels and the description strings.
 */
package net.cytario.utils;

import android.content.Context;

import java.text.DecimalFormat;

import net.cytario.R;
import net.cytario.database.models.File;
import net.cytario.database.models.Folder;

public class FFUtils {

    private final static long BYTES_IN_KB = 1024;
    private final static long BYTES_IN_MB = BYTES_IN_KB * 1024;
    public final static long BYTES_IN_GB = BYTES_IN_MB * 1024;
    public final static long BYTES_IN_TB = BYTES_IN_GB * 1024;
    private static FFUtils mInstance;
    /**
     * Ordered largest first and parallel to units, so units needs at least five labels in the same
     * order.
     */
    private final long[] factors = new long[]{BYTES_IN_TB, BYTES_IN_GB, BYTES_IN_MB, BYTES_IN_KB, 1};
    private final String[] units;
    private final Context context;

    private FFUtils(Context context) {
        this.context = context;
        this.units = context.getResources().getStringArray(R.array.my_files_units);
    }

    public static FFUtils getInstance(Context context) {
        synchronized (FFUtils.class) {
            if (mInstance == null) {
                mInstance = new FFUtils(context);
            }
            return mInstance;
        }
    }

    public int bytesToTerabytes(long value) {
        // Integer division truncates, so anything under one terabyte gives 0.
        return (int) (value / BYTES_IN_TB);
    }

    public float bytesToFloatTerabytes(long value) {
        return (float) value / BYTES_IN_TB;
    }

    public float bytesToFloatGigabytes(long value) {
        return (float) value / BYTES_IN_GB;
    }

    public float bytesToFloatMegabytes(long value) {
        return (float) value / BYTES_IN_MB;
    }

    public String getReadableFileSize(final long nbBytes) {
        // Zero and negative counts both give the empty-size string.
        if (nbBytes < 1) {
            return context.getString(R.string.my_files_empty_size);
        } else {
            for (int i = 0; i < factors.length; i++) {
                final long factor = factors[i];
                // Example: 1536 bytes is below the terabyte, gigabyte and megabyte factors but at
                // least 1024, so it is formatted with the kilobyte factor and units[3].
                if (nbBytes >= factor) {
                    return format(nbBytes, factor, units[i]);
                }
            }
            return null;
        }
    }

    private String format(final long size, final long factor, final String name) {
        double value = size;
        // Factor 1 skips the division, so 5 bytes becomes "5" followed by units[4].
        if (factor > 1) {
            value /= factor;
        }
        // The pattern groups thousands and keeps at most one decimal: 1536/1024 gives "1.5", and
        // 1024/1024 gives "1".
        return new DecimalFormat("#,##0.#").format(value) + " " + name;
    }

    public String getFolderDescription(Folder folder) {
        return context.getString(R.string.my_files_folder_description, FFUtils.getInstance(context)
                .getReadableFileSize(folder.getSizeFiles()), folder.getNbFiles() + folder.getNbFolders());
    }

    public String getFileDescription(File file) {
        return getReadableFileSize(file.getSize());
    }
}
