/*
 * Converts `File` models to rows of the files table and back. `toContentValues` flattens a `File`
 * into column values for writing. `toObject` rebuilds a `File` from the current cursor row through
 * `File.Builder`. Both methods and `CREATE_TABLE` share the column-name constants, so a column
 * renamed in one place must change in all three.
 */
package net.cytario.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.squareup.sqlbrite.BriteDatabase;

import net.cytario.database.interfaces.DataTable;
import net.cytario.database.models.File;

/**
 * Rows are keyed locally by `_id`. The server-side identity lives in `server_id`, which is what
 * `File.getId()` maps to.
 */
public final class FilesTable extends BaseDataTable<File> implements DataTable<File> {

    public static final String TABLE_NAME = "files";

    public static final String COL_FOLDER_ID = "folder_id";

    public static final String COL_MODE = "mode";

    public static final String COL_MODE_LABEL = "mode_label";

    public static final String COL_HASH = "hash";

    public static final String COL_NAME = "name";

    public static final String COL_SIZE = "size";

    public static final String COL_URL = "url";

    public static final String COL_NB_DOWNLOADS = "nb_downloads";

    /**
     * Creates a {@link FilesTable} instance
     *
     * @param context  The application context
     * @param database The database instance
     */
    public FilesTable(final Context context, final BriteDatabase database) {
        // The table name given to the superclass must be the same name `CREATE_TABLE` creates.
        super(context, TABLE_NAME, database);
    }

    /**
     * Create file table query
     */
    public static final String CREATE_TABLE = "CREATE TABLE " +
            TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY, " +
            "server_id TEXT UNIQUE ON CONFLICT REPLACE, " +
            COL_MODE + " INTEGER, " +
            COL_MODE_LABEL + " TEXT, " +
            COL_FOLDER_ID + " TEXT, " +
            COL_NAME + " TEXT, " +
            COL_HASH + " TEXT, " +
            COL_SIZE + " INTEGER, " +
            COL_URL + " TEXT, " +
            COL_NB_DOWNLOADS + " INTEGER, " +
            "created INTEGER" +
            ");";

    @Override
    ContentValues toContentValues(final File entity) {
        ContentValues values = new ContentValues();
        // `server_id` is declared `UNIQUE ON CONFLICT REPLACE`. Writing a `File` whose id is
        // already stored makes SQLite delete the old row and insert this one under a new `_id`,
        // instead of failing.
        values.put("server_id", entity.getId());
        values.put(COL_MODE, entity.getMode());
        values.put(COL_MODE_LABEL, entity.getModeLabel());
        values.put(COL_FOLDER_ID, entity.getFolderId());
        values.put(COL_NAME, entity.getName());
        values.put(COL_HASH, entity.getHash());
        values.put(COL_SIZE, entity.getSize());
        // `created` has no `COL_` constant, so the literal "created" must match the schema text
        // and the read in `toObject`.
        values.put("created", entity.getCreated());
        values.put(COL_URL, entity.getUrl());
        values.put(COL_NB_DOWNLOADS, entity.getNbDownloads());
        return values;
    }

    @Override
    public File toObject(final Cursor cursor) {
        // Reads only the row the cursor is positioned on, so the caller must move the cursor
        // first. `getColumnIndexOrThrow` throws `IllegalArgumentException` if the query that
        // produced the cursor left out any of these columns.
        File.Builder builder = new File.Builder();
        builder.fileId(cursor.getString(cursor.getColumnIndexOrThrow("server_id")));
        builder.mode(cursor.getInt(cursor.getColumnIndexOrThrow(COL_MODE)));
        builder.modeLabel(cursor.getString(cursor.getColumnIndexOrThrow(COL_MODE_LABEL)));
        builder.folderId(cursor.getString(cursor.getColumnIndexOrThrow(COL_FOLDER_ID)));
        builder.name(cursor.getString(cursor.getColumnIndexOrThrow(COL_NAME)));
        builder.hash(cursor.getString(cursor.getColumnIndexOrThrow(COL_HASH)));
        // Size is read as a long, so values beyond the int range survive the round trip through
        // the INTEGER column.
        builder.size(cursor.getLong(cursor.getColumnIndexOrThrow(COL_SIZE)));
        builder.created(cursor.getLong(cursor.getColumnIndexOrThrow("created")));
        builder.url(cursor.getString(cursor.getColumnIndexOrThrow(COL_URL)));
        builder.nbDownloads(cursor.getInt(cursor.getColumnIndexOrThrow(COL_NB_DOWNLOADS)));
        return builder.build();
    }

}
