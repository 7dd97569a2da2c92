/*
 * Holds the Context, BriteDatabase and table name shared by the table classes, and implements the
 * reads they have in common. These are an existence check on server_id, list queries that map rows
 * through the subclass's toObject, a raw cursor query, and deleting all rows. Subclasses define
 * the row-to-object and object-to-ContentValues mappings. They may also override the helpers that
 * convert longs and booleans for storage.
 */
package net.cytario.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.squareup.sqlbrite.BriteDatabase;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTable<T> {
    public static final String COL_CREATED = "created";
    public static final String COL_UPDATED = "updated";
    protected static final String COL_ID = "_id";
    protected static final String COL_SERVER_ID = "server_id";
    protected final Context context;
    protected final BriteDatabase database;
    protected final String tableName;
    public BaseTable(Context context, String tableName, BriteDatabase database) {
        this.context = context;
        this.tableName = tableName;
        this.database = database;
    }


    abstract T toObject(Cursor cursor);

    abstract ContentValues toContentValues(T object);

    protected String toString(long value) {
        return Long.toString(value);
    }

    protected int booleanToInt(boolean value) {
        return value ? 1 : 0;
    }

    protected boolean intToBoolean(int value) {
        return value > 0;
    }

    /**
     * Reports whether at least one row has the given server_id. Only _id is selected, since just
     * the row count matters.
     */
    public boolean hasElements(String id) {
        boolean isContained = false;
        Cursor cursor = null;
        try {
            cursor = database.query("SELECT " + COL_ID + " FROM " + tableName + " WHERE " + COL_SERVER_ID + " = ?", id);
            // A null cursor counts as not contained.
            isContained = cursor != null && cursor.getCount() > 0;
        } finally {
            if (cursor != null) cursor.close();
        }
        return isContained;
    }

    public List<T> queryElements(String sql) {
        // Passes an empty argument array, so the SQL must contain no ? placeholders.
        return queryElements(sql, new String[0]);
    }

    // Runs the query with bound arguments and maps every row to an object.
    protected List<T> queryElements(String sql, String... args) {
        Cursor cursor = null;
        List<T> list;
        try {
            cursor = database.query(sql, args);
            // Sizing the list to the row count avoids growing it while it fills.
            list = new ArrayList<>(cursor.getCount());

            // On an empty result the cursor is already after last, so the loop body never runs and
            // an empty list is returned.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                list.add(toObject(cursor));
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return list;
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    public Cursor queryCursor(String sql) {
        return database.query(sql);
    }

    public int deleteElements() {
        // A null where clause removes every row; the return value is the number of rows removed.
        return database.delete(tableName, null);
    }
}
