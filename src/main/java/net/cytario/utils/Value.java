/*
 * Converts between booleans and the strings "on" and "off".
 */
package net.cytario.utils;

public class Value {

    public static final String OFF = "off";
    public static final String ON = "on";

    private Value() {

    }

    public static boolean getBoolValue(String value) {
        // Any string other than "on", including "off", gives false.
        return value.equals(ON);
    }

    public static String getStringValue(boolean value) {
        return value ? ON : OFF;
    }
}
