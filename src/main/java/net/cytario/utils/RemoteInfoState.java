/*
 * Five distinct int codes, 0 to 4, for the states of a remote item.
 */
package net.cytario.utils;

public final class RemoteInfoState {

    public static final int CANCELED = 3;
    public static final int DONE = 1;
    public static final int DOWNLOADING = 0;
    public static final int FAIL = 2;
    public static final int WAITING = 4;

    private RemoteInfoState() {

    }
}
