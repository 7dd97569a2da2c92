/*
 * String keys for the sortable columns: creation time, name, download count and size.
 */
package net.cytario.utils;

public final class SortColumn {

    public static final String CREATED = "created";
    public static final String NAME = "name";
    public static final String NB_DOWNLOADS = "nb_downloads";
    public static final String SIZE = "size";

    private SortColumn() {
    }
}
