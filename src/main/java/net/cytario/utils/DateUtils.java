package net.cytario.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Process-wide singleton that turns millisecond times into the texts shown to the user.
 */
public class DateUtils {

    private static DateUtils mInstance;

    public static DateUtils getInstance() {
        // Synchronized on the class so that two threads never create two instances.
        synchronized (DateUtils.class) {
            if (mInstance == null) {
                mInstance = new DateUtils();
            }
            return mInstance;
        }
    }

    /**
     * Time of day in the device's locale, e.g. "14:05".
     */
    public String toTime(long time) {
        // A new SimpleDateFormat is made on each call because the format is not thread-safe and
        // this singleton is shared.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Date without time, e.g. "31.12.2024".
     */
    public String toSimpleDate(long time) {
        return new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date(time));
    }
}
