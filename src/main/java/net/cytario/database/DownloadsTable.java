/*
 * Maps rows of the downloads table to DownloadFile objects and back. It also holds the table name,
 * column names and CREATE statement that DatabaseHelper runs. BaseTable.queryElements calls
 * toObject for each cursor row, reading columns by name. toContentValues builds the values for
 * writing one object.
 */
package net.cytario.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.squareup.sqlbrite.BriteDatabase;

import net.cytario.database.interfaces.DataTable;
import net.cytario.database.models.DownloadFile;

public final class DownloadsTable extends BaseDataTable<DownloadFile> implements DataTable<DownloadFile> {
    public static final String TABLE_NAME = "downloads";
    public static final String COL_NAME = "name";
    public static final String COL_IS_DOWNLOADED = "is_downloaded";

    /**
     * The column names here must match the COL_ constants used by toObject and toContentValues.
     * The server_id constraint replaces an existing row with the same id on insert.
     */
    public static final String CREATE_TABLE = "CREATE TABLE downloads (" +
            "_id INTEGER PRIMARY KEY, " +
            "server_id TEXT UNIQUE ON CONFLICT REPLACE, " +
            "name TEXT, " +
            "is_downloaded INTEGER, " +
            "created INTEGER" +
            ");";

    public DownloadsTable(Context context, BriteDatabase database) {
        super(context, TABLE_NAME, database);
    }

    @Override
    public DownloadFile toObject(Cursor cursor) {
        final DownloadFile.Builder builder = new DownloadFile.Builder();
        // The object's id is the server_id text, not the local integer _id. getColumnIndexOrThrow
        // makes a result missing this column fail with IllegalArgumentException rather than read
        // the wrong column.
        builder.id(cursor.getString(cursor.getColumnIndexOrThrow(COL_SERVER_ID)));
        builder.name(cursor.getString(cursor.getColumnIndexOrThrow(COL_NAME)));
        // is_downloaded is stored as an integer, and any positive value reads as true.
        builder.isDownloaded(intToBoolean(cursor.getInt(cursor.getColumnIndexOrThrow(COL_IS_DOWNLOADED))));
        builder.created(cursor.getLong(cursor.getColumnIndexOrThrow(COL_CREATED)));
        return builder.build();
    }

    @Override
    ContentValues toContentValues(DownloadFile object) {
        final ContentValues values = new ContentValues();
        // _id is left out so SQLite assigns it when a new row is inserted.
        values.put(COL_SERVER_ID, object.getId());
        values.put(COL_NAME, object.getName());
        values.put(COL_IS_DOWNLOADED, booleanToInt(object.isDownloaded()));
        values.put(COL_CREATED, object.getCreated());
        return values;
    }

}
