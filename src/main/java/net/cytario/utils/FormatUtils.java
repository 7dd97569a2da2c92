/*
 * Formats a float with at most round fraction digits, using the default-locale DecimalFormat,
 * which drops trailing zeros.
 */
package net.cytario.utils;

import java.text.DecimalFormat;

public class FormatUtils {

    private FormatUtils() {
    }

    public static String formatFoat(float value, int round) {
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(round);
        return decimalFormat.format(value);
    }
}
