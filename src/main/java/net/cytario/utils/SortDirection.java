/*
 * Ascending and descending sort direction strings, written in upper case.
 */
package net.cytario.utils;

public final class SortDirection {

    public static final String ASC = "ASC";
    public static final String DESC = "DESC";

    private SortDirection() {
    }
}
