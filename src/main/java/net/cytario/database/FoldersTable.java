/*
 * Converts `Folder` models to rows of the folders table and back. `toContentValues` writes a
 * `Folder` into columns, and `toObject` rebuilds one from a cursor row through `Folder.Builder`. A
 * folder points to its parent through `parent_folder_id`, which holds the parent's server id. The
 * column constants here are shared by the schema and both conversion methods.
 */
package net.cytario.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.squareup.sqlbrite.BriteDatabase;

import net.cytario.database.interfaces.DataTable;
import net.cytario.database.models.Folder;

public final class FoldersTable extends BaseDataTable<Folder> implements DataTable<Folder> {

    public static final String TABLE_NAME = "folders";
    public static final String COL_MODE = "mode";
    public static final String COL_MODE_LABEL = "mode_label";
    public static final String COL_PARENT_FOLDER_ID = "parent_folder_id";
    public static final String COL_NAME = "name";
    public static final String COL_URL = "url";
    public static final String COL_NB_FOLDERS = "nb_folders";
    public static final String COL_NB_FILES = "nb_files";
    /**
     * `size_files` is declared INTEGER, while the two count columns above are declared TEXT in
     * `CREATE_TABLE`.
     */
    public static final String COL_SIZE_FILES = "size_files";

    /**
     * Creates a {@link FoldersTable} instance
     *
     * @param context  The application context
     * @param database The database instance
     */
    public FoldersTable(final Context context, final BriteDatabase database) {
        // The table name given to the superclass must be the same name `CREATE_TABLE` creates.
        super(context, TABLE_NAME, database);
    }

    /**
     * Create folder table query
     */
    public static final String CREATE_TABLE = "CREATE TABLE " +
            TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY, " +
            "server_id TEXT UNIQUE ON CONFLICT REPLACE, " +
            COL_MODE + " INTEGER, " +
            COL_MODE_LABEL + " TEXT, " +
            COL_PARENT_FOLDER_ID + " TEXT, " +
            COL_NAME + " TEXT, " +
            COL_URL + " TEXT, " +
            COL_NB_FOLDERS + " TEXT, " +
            COL_NB_FILES + " TEXT, " +
            COL_SIZE_FILES + " INTEGER, " +
            "created INTEGER" +
            ");";

    @Override
    ContentValues toContentValues(final Folder entity) {
        ContentValues values = new ContentValues();
        // Because `server_id` is `UNIQUE ON CONFLICT REPLACE`, storing a `Folder` with an id
        // already present replaces the earlier row and gives it a new `_id`.
        values.put("server_id", entity.getId());
        values.put(COL_MODE, entity.getMode());
        values.put(COL_MODE_LABEL, entity.getModeLabel());
        values.put(COL_PARENT_FOLDER_ID, entity.getParentFolderId());
        values.put(COL_NAME, entity.getName());
        values.put(COL_URL, entity.getUrl());
        // `nb_folders` and `nb_files` have TEXT affinity, so SQLite keeps the numbers written here
        // as text. For example, a count of 4 is stored as "4", and `getInt` in `toObject` turns it
        // back into 4.
        values.put(COL_NB_FOLDERS, entity.getNbFolders());
        values.put(COL_NB_FILES, entity.getNbFiles());
        values.put(COL_SIZE_FILES, entity.getSizeFiles());
        values.put("created", entity.getCreated());
        return values;
    }

    @Override
    public Folder toObject(final Cursor cursor) {
        // Every column is looked up by name with `getColumnIndexOrThrow`, so a projection missing
        // any of them throws instead of returning a partly filled `Folder`.
        Folder.Builder builder = new Folder.Builder();
        builder.folderId(cursor.getString(cursor.getColumnIndexOrThrow("server_id")));
        builder.mode(cursor.getInt(cursor.getColumnIndexOrThrow(COL_MODE)));
        builder.modeLabel(cursor.getString(cursor.getColumnIndexOrThrow(COL_MODE_LABEL)));
        builder.parentFolderId(cursor.getString(cursor.getColumnIndexOrThrow(COL_PARENT_FOLDER_ID)));
        builder.name(cursor.getString(cursor.getColumnIndexOrThrow(COL_NAME)));
        builder.url(cursor.getString(cursor.getColumnIndexOrThrow(COL_URL)));
        builder.nbFolders(cursor.getInt(cursor.getColumnIndexOrThrow(COL_NB_FOLDERS)));
        builder.nbFiles(cursor.getInt(cursor.getColumnIndexOrThrow(COL_NB_FILES)));
        // The total file size is read as a long, so sizes above the int range are kept intact.
        builder.sizeFiles(cursor.getLong(cursor.getColumnIndexOrThrow(COL_SIZE_FILES)));
        builder.created(cursor.getLong(cursor.getColumnIndexOrThrow("created")));
        return builder.build();
    }

}
