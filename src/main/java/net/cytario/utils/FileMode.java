/*
 * Two int codes that mark a file as public (0) or premium-only (1).
 */
package net.cytario.utils;

public final class FileMode {

    public static final int PREMIUM_ONLY = 1;
    public static final int PUBLIC = 0;

    private FileMode() {

    }
}
