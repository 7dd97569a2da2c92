/*
 * Base for tables that are read, counted and deleted by server_id, using the database and table
 * name held in BaseTable. Subclasses still supply toObject and toContentValues. queryElements uses
 * toObject to turn each matching cursor row into an object.
 */
package net.cytario.database;

import android.content.Context;
import android.database.Cursor;

import com.squareup.sqlbrite.BriteDatabase;

import java.util.List;

import net.cytario.database.interfaces.MultiTable;

public abstract class BaseMultiTable<T> extends BaseTable<T> implements MultiTable<T> {
    protected static final String COL_ID = "_id";
    protected static final String COL_SERVER_ID = "server_id";

    public BaseMultiTable(Context context, String tableName, BriteDatabase database) {
        super(context, tableName, database);
    }

    @Override
    public List<T> getElements(String serverId) {
        // The id is bound as a query argument, not concatenated into the SQL, and an id with no
        // rows gives an empty list.
        return queryElements("SELECT * FROM " + tableName + " WHERE " + COL_SERVER_ID + " = ?", serverId);
    }

    @Override
    public int deleteElements(String serverId) {
        // Returns the number of rows removed, which is 0 when no row carries the id.
        return database.delete(tableName, COL_SERVER_ID + " = ?", serverId);
    }

    @Override
    public void replaceElements(String serverId, List<Long> elements) {

    }

    @Override
    public int getCount(String serverId) {
        Cursor cursor = null;
        int result = 0;

        try {
            cursor = database.query("SELECT COUNT(*) FROM " + tableName + " WHERE "
                            + COL_SERVER_ID + " = ?",
                    serverId);
            // Guards against a cursor with no rows, in which case the result stays at 0.
            if (cursor.getCount() <= 0){
                return result;
            }
            cursor.moveToFirst();
            result = cursor.getInt(0);
        } finally {
            // Closing in finally releases the cursor even when the query or the read throws.
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    @Override
    protected String toString(long value) {
        return Long.toString(value);
    }

    @Override
    protected int booleanToInt(boolean value) {
        return value ? 1 : 0;
    }

    @Override
    protected boolean intToBoolean(int value) {
        // Any positive stored value reads as true, so the 1 written by booleanToInt round-trips.
        // Zero and negative values read as false.
        return value > 0;
    }

}
