/*
 * Three distinct int codes for opening the file picker in its different variants.
 */
package net.cytario.utils;

public class NavigationConstants {

    public static final int OPEN_FILE_PICKER = 273;
    public static final int OPEN_FILE_PICKER_SAMSUNG = 546;
    public static final int OPEN_FILE_PICKER_SAMSUNG_10 = 819;
}
