/*
 * Stores key/value pairs that link a job's server id to the ids of its files, one row per pair. It
 * converts `Multi` objects to and from those rows.
 */
package net.cytario.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.squareup.sqlbrite.BriteDatabase;

import net.cytario.database.models.Multi;

/**
 * Each `Multi` is one link row: its key is the job's server id and its value is one linked id.
 */
public class JobFilesTable extends BaseMultiTable<Multi> {

    public static final String TABLE_NAME = "job_files";

    public static final String COL_VALUE_ID = "value_id";

    /**
     * Create job files table query
     */
    public static final String CREATE_TABLE = "CREATE TABLE " +
            TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY, " +
            "server_id TEXT, " +
            COL_VALUE_ID + " TEXT" +
            ");";

    /**
     * Creates a {@link JobFilesTable} instance
     *
     * @param context  The application context
     * @param database The database instance
     */
    public JobFilesTable(final Context context, final BriteDatabase database) {
        super(context, TABLE_NAME, database);
    }

    @Override
    Multi toObject(final Cursor cursor) {
        // Builds the `Multi` from the current cursor row. A key with several linked values comes
        // back as several `Multi` objects, one per row.
        Multi object = new Multi();
        object.setKey(cursor.getString(cursor.getColumnIndexOrThrow("server_id")));
        object.setValue(cursor.getString(cursor.getColumnIndexOrThrow(COL_VALUE_ID)));
        return object;
    }

    @Override
    ContentValues toContentValues(final Multi object) {
        ContentValues values = new ContentValues();
        // Unlike the other tables, `server_id` has no `UNIQUE` constraint here. One job key can
        // therefore own many rows, one for each linked value, and writing one link does not
        // replace another.
        values.put("server_id", object.getKey());
        values.put(COL_VALUE_ID, object.getValue());
        return values;
    }

}
