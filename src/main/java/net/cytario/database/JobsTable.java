/*
 * Persists `Job` models in the jobs table and keeps each job's file list in step with it. A job
 * write first clears the job's rows in the job-files link table, then stores the job's files
 * through `FilesTable` and records the returned ids against the job's server id. Reading a job
 * back loads its files from `FilesTable` only when the stored `files_count` is above zero. Batch
 * writes run inside one `BriteDatabase` transaction, so writes made through that database are
 * rolled back together if the loop throws.
 */
package net.cytario.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.squareup.sqlbrite.BriteDatabase;

import java.util.ArrayList;
import java.util.List;

import net.cytario.database.interfaces.DataTable;
import net.cytario.database.models.File;
import net.cytario.database.models.Job;

public final class JobsTable extends BaseDataTable<Job> implements DataTable<Job> {

    public static final String TABLE_NAME = "jobs";

    public static final String COL_TYPE = "type";

    public static final String COL_TYPE_LABEL = "type_label";

    public static final String COL_FOLDER_ID = "folder_id";

    public static final String COL_URL = "url";

    public static final String COL_NAME = "name";

    public static final String COL_SIZE = "size";

    public static final String COL_STATE = "state";

    public static final String COL_STATE_LABEL = "state_label";

    public static final String COL_FILES_COUNT = "files_count";

    public static final String COL_DL_SIZE = "dl_size";

    public static final String COL_SPEED = "speed";

    public static final String COL_ERROR = "error";

    /**
     * Create job table query
     */
    public static final String CREATE_TABLE = "CREATE TABLE " +
            TABLE_NAME + " (" +
            "_id INTEGER PRIMARY KEY, " +
            "server_id TEXT UNIQUE ON CONFLICT REPLACE, " +
            COL_TYPE + " INTEGER, " +
            COL_TYPE_LABEL + " TEXT, " +
            COL_FOLDER_ID + " TEXT, " +
            COL_URL + " TEXT, " +
            COL_NAME + " TEXT, " +
            COL_SIZE + " INTEGER, " +
            COL_STATE + " INTEGER, " +
            COL_STATE_LABEL + " TEXT, " +
            COL_FILES_COUNT + " INTEGER, " +
            COL_DL_SIZE + " INTEGER, " +
            COL_SPEED + " INTEGER, " +
            COL_ERROR + " TEXT, " +
            "created INTEGER, " +
            "updated INTEGER" +
            ");";

    /**
     * Receives a job's `File` rows when the job is written, and is queried for them when a `Job`
     * is rebuilt in `toObject`.
     */
    private final FilesTable filesTable;

    /**
     * Link table holding the job-id to file-id pairs written by `updateFiles`.
     */
    private final JobFilesTable jobFilesTable;

    /**
     * Creates a {@link JobsTable} instance
     *
     * @param context       The application context
     * @param database      The database instance
     * @param filesTable    Files table
     * @param jobFilesTable Jobs and Files multi table
     */
    public JobsTable(final Context context, final BriteDatabase database, final FilesTable filesTable, final JobFilesTable jobFilesTable) {
        super(context, TABLE_NAME, database);
        this.filesTable = filesTable;
        this.jobFilesTable = jobFilesTable;
    }

    @Override
    public long insertOrUpdateElement(final Job entity) {
        // The file rows and links are written before the job row itself. `database.insert` returns
        // the new row id, or -1 if the insert fails. Because `server_id` replaces on conflict,
        // writing an existing job replaces its row rather than failing.
        updateFiles(entity.getId(), entity.getFiles());
        return database.insert(TABLE_NAME, toContentValues(entity));
    }

    @Override
    public List<Long> insertOrUpdateElements(final List<Job> entities) {
        // Presized to the batch size; ids are added in the same order as the input jobs.
        List<Long> ids = new ArrayList<>(entities.size());
        // `end()` without a prior `markSuccessful()` rolls the transaction back. If any write
        // inside the loop throws, the finally block undoes the batch and the exception propagates,
        // so `ids` is returned only when every job was written.
        BriteDatabase.Transaction transaction = database.newTransaction();
        try {
            for (Job entity : entities) {
                ids.add(insertOrUpdateElement(entity));
                updateFiles(entity.getId(), entity.getFiles());
            }
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
        return ids;
    }

    /**
     * Inserts or updates files elements
     *
     * @param jobId The job ID
     * @param files The existing or updated files
     */
    private void updateFiles(final String jobId, final List<File> files) {
        // The old links are deleted first and unconditionally. A job saved with a null or empty
        // file list therefore ends up with no link rows.
        jobFilesTable.deleteElements(jobId);
        if (files != null && !files.isEmpty()) {
            // The ids returned by the batch file write become the values linked to `jobId` in the
            // link table.
            List<Long> fileIds = filesTable.insertOrUpdateElements(files);
            jobFilesTable.replaceElements(jobId, fileIds);
        }
    }

    @Override
    public Job toObject(final Cursor cursor) {
        Job.Builder builder = new Job.Builder();
        // Kept in a local because it is used twice: it is set on the builder and passed as the key
        // for loading the job's files.
        String jobId = cursor.getString(cursor.getColumnIndexOrThrow("server_id"));
        builder.jobId(jobId);
        builder.type(cursor.getInt(cursor.getColumnIndexOrThrow(COL_TYPE)));
        builder.typeLabel(cursor.getString(cursor.getColumnIndexOrThrow(COL_TYPE_LABEL)));
        builder.folderId(cursor.getString(cursor.getColumnIndexOrThrow(COL_FOLDER_ID)));
        builder.url(cursor.getString(cursor.getColumnIndexOrThrow(COL_URL)));
        builder.name(cursor.getString(cursor.getColumnIndexOrThrow(COL_NAME)));
        builder.size(cursor.getLong(cursor.getColumnIndexOrThrow(COL_SIZE)));
        builder.state(cursor.getInt(cursor.getColumnIndexOrThrow(COL_STATE)));
        builder.stateLabel(cursor.getString(cursor.getColumnIndexOrThrow(COL_STATE_LABEL)));
        int filesCount = cursor.getInt(cursor.getColumnIndexOrThrow(COL_FILES_COUNT));
        // `files_count` is written from the file list size in `toContentValues`. A count of zero
        // skips the `FilesTable` lookup and leaves the builder's files unset.
        if (filesCount > 0) {
            builder.files(filesTable.getElements(jobId));
        }
        builder.dlSize(cursor.getLong(cursor.getColumnIndexOrThrow(COL_DL_SIZE)));
        builder.speed(cursor.getLong(cursor.getColumnIndexOrThrow(COL_SPEED)));
        builder.error(cursor.getString(cursor.getColumnIndexOrThrow(COL_ERROR)));
        builder.created(cursor.getLong(cursor.getColumnIndexOrThrow("created")));
        // Only the jobs table has an `updated` column besides `created`, and it is read back the
        // same way as a long.
        builder.updated(cursor.getLong(cursor.getColumnIndexOrThrow("updated")));
        return builder.build();
    }

    @Override
    ContentValues toContentValues(final Job entity) {
        ContentValues values = new ContentValues();
        values.put("server_id", entity.getId());
        values.put(COL_TYPE, entity.getType());
        values.put(COL_TYPE_LABEL, entity.getTypeLabel());
        values.put(COL_FOLDER_ID, entity.getFolderId());
        values.put(COL_URL, entity.getUrl());
        values.put(COL_NAME, entity.getName());
        values.put(COL_SIZE, entity.getSize());
        values.put(COL_STATE, entity.getState());
        values.put(COL_STATE_LABEL, entity.getStateLabel());
        // The stored count decides what `toObject` does. A job with 3 files stores 3, so reading
        // it queries `FilesTable`; a job with none stores 0 and is read back without that lookup.
        int filesCount = entity.getFiles().size();
        values.put(COL_FILES_COUNT, filesCount);
        values.put(COL_DL_SIZE, entity.getDlSize());
        values.put(COL_SPEED, entity.getSpeed());
        values.put(COL_ERROR, entity.getError());
        values.put("created", entity.getCreated());
        values.put("updated", entity.getUpdated());
        return values;
    }

}
