/*
 * Dagger module that builds the database layer on a caller-supplied SQLiteOpenHelper. SqlBrite
 * wraps the helper into one BriteDatabase, and every table object and DbUtils are built on top of
 * it. Every binding is @Singleton, so the tables share one BriteDatabase and one SqlBrite per
 * component. Construction follows the parameters: SqlBrite and the helper first, then the
 * database, then the tables, then DbUtils from the folder and file tables.
 */
package net.cytario.application.module;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.squareup.sqlbrite.BriteContentResolver;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import dagger.Provides;

import javax.inject.Singleton;

import net.cytario.database.DbUtils;
import net.cytario.database.DownloadsTable;
import net.cytario.database.FilesTable;
import net.cytario.database.FoldersTable;
import net.cytario.database.JobFilesTable;
import net.cytario.database.JobsTable;
import net.cytario.database.interfaces.DataTable;
import net.cytario.database.interfaces.MultiTable;
import net.cytario.database.models.DownloadFile;
import net.cytario.database.models.File;
import net.cytario.database.models.Folder;
import net.cytario.database.models.Job;
import net.cytario.database.models.Multi;

import rx.schedulers.Schedulers;

@dagger.Module
public final class DbModule {
    private final SQLiteOpenHelper sqliteOpenHelper;


    /**
     * The helper is created outside the module and only passed on, so opening and upgrading the
     * database remain its job.
     */
    public DbModule(SQLiteOpenHelper sqliteOpenHelper) {
        this.sqliteOpenHelper = sqliteOpenHelper;
    }

    @Provides
    @Singleton
    public SQLiteOpenHelper provideSQLiteOpenHelper() {
        return sqliteOpenHelper;
    }

    @Provides
    @Singleton
    SqlBrite provideSqlBrite() {
        return SqlBrite.create();
    }

    @Provides
    @Singleton
    BriteDatabase provideBriteDatabase(SqlBrite sqlBrite, SQLiteOpenHelper sqliteOpenHelper) {
        // SqlBrite delivers query results from the wrapped database on RxJava's io scheduler,
        // which keeps database reads off the calling thread.
        return sqlBrite.wrapDatabaseHelper(sqliteOpenHelper, Schedulers.io());
    }

    @Provides
    @Singleton
    BriteContentResolver provideBriteContentResolver(SqlBrite sqlBrite, Context context) {
        // Wraps the Context's ContentResolver in the same way, so content-provider queries also
        // run on the io scheduler.
        return sqlBrite.wrapContentProvider(context.getContentResolver(), Schedulers.io());
    }

    @Provides
    @Singleton
    DbUtils provideDbUtils(BriteDatabase db, DataTable<Folder> foldersTable, DataTable<File> filesTable) {
        return new DbUtils(db, foldersTable, filesTable);
    }

    @Provides
    @Singleton
    DataTable<DownloadFile> provideDownloadsTable(Context context, BriteDatabase db) {
        return new DownloadsTable(context, db);
    }

    @Provides
    @Singleton
    DataTable<File> provideFilesTable(Context context, BriteDatabase db) {
        return new FilesTable(context, db);
    }

    @Provides
    @Singleton
    DataTable<Folder> provideFoldersTable(Context context, BriteDatabase db) {
        return new FoldersTable(context, db);
    }

    @Provides
    @Singleton
    DataTable<Job> provideJobsTable(Context context, BriteDatabase db, FilesTable filesTable) {
        // Unlike the other tables, this one takes the concrete FilesTable, so the graph must be
        // able to supply FilesTable as that class, since this module binds only DataTable<File>.
        return new JobsTable(context, db, filesTable, null);
    }

    @Provides
    @Singleton
    MultiTable<Multi> provideJobFilesTable(Context context, BriteDatabase db) {
        return new JobFilesTable(context, db);
    }
}
