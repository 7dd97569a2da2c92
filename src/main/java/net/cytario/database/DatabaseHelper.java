/*
 * Opens or creates the local SQLite database and defines its schema. onCreate builds the
 * downloads, files, folders and jobs tables. Each has an integer _id key and a server_id that
 * replaces an existing row on conflict. onUpgrade drops these four tables and rebuilds them, so
 * stored rows do not survive a version change.
 */
package net.cytario.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "local.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which wipes all
     * data.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DROP_TABLE_SQL = "DROP TABLE IF EXISTS %s";
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DownloadsTable.CREATE_TABLE);
        // With ON CONFLICT REPLACE, inserting a row whose server_id already exists deletes the old
        // row and inserts the new one. This makes inserts act as upserts keyed by server id.
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, server_id TEXT UNIQUE ON CONFLICT REPLACE, mode INTEGER, mode_label TEXT, folder_id TEXT, name TEXT, hash TEXT, size INTEGER, url TEXT, nb_downloads INTEGER, created INTEGER);");
        db.execSQL("CREATE TABLE folders (_id INTEGER PRIMARY KEY, server_id TEXT UNIQUE ON CONFLICT REPLACE, mode INTEGER, mode_label TEXT, parent_folder_id TEXT, name TEXT, url TEXT, nb_folders TEXT, nb_files TEXT, size_files INTEGER, created INTEGER);");
        db.execSQL("CREATE TABLE jobs (_id INTEGER PRIMARY KEY, server_id TEXT UNIQUE ON CONFLICT REPLACE, type INTEGER, type_label TEXT, folder_id TEXT, url TEXT, name TEXT, size INTEGER, state INTEGER, state_label TEXT, files_count INTEGER, dl_size INTEGER, speed INTEGER, error TEXT, created INTEGER, updated INTEGER);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops the tables and creates them again empty.
        for (String table : new String[]{DownloadsTable.TABLE_NAME, "files", "folders", "jobs"}) {
            // IF EXISTS keeps the drop from failing when a table is missing.
            db.execSQL(String.format(DROP_TABLE_SQL, table));
        }
        onCreate(db);
    }
}
