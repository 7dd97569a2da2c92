/*
 * Supplies a DataTable of Job records by calling DbModule.provideJobsTable with a Context, a
 * BriteDatabase and a FilesTable. Unlike the other table factories, this one needs the files table
 * as a third dependency. All three come from providers that are resolved at each get call. The
 * static create method builds the factory, and the static provideJobsTable method does the actual
 * call.
 */
package net.cytario.application.module;

import android.content.Context;

import com.squareup.sqlbrite.BriteDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.cytario.database.FilesTable;
import net.cytario.database.interfaces.DataTable;
import net.cytario.database.models.Job;

public final class DbModule_ProvideJobsTableFactory implements Factory<DataTable<Job>> {
  private final DbModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BriteDatabase> databaseProvider;

  /**
   * The jobs table is built on top of a FilesTable, so building a jobs table also obtains a
   * FilesTable from this provider.
   */
  private final Provider<FilesTable> filesTableProvider;

  public DbModule_ProvideJobsTableFactory(
      DbModule module,
      Provider<Context> contextProvider,
      Provider<BriteDatabase> databaseProvider,
      Provider<FilesTable> filesTableProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
    this.filesTableProvider = filesTableProvider;
  }

  @Override
  public DataTable<Job> get() {
    // Each call resolves the context, database and files table providers in that order, and caches
    // nothing.
    return provideJobsTable(
        module, contextProvider.get(), databaseProvider.get(), filesTableProvider.get());
  }

  public static DbModule_ProvideJobsTableFactory create(
      DbModule module,
      Provider<Context> contextProvider,
      Provider<BriteDatabase> databaseProvider,
      Provider<FilesTable> filesTableProvider) {
    return new DbModule_ProvideJobsTableFactory(
        module, contextProvider, databaseProvider, filesTableProvider);
  }

  public static DataTable<Job> provideJobsTable(
      DbModule instance, Context context, BriteDatabase database, FilesTable filesTable) {
    // If the module method returns null, this throws instead of handing null to the caller.
    return Preconditions.checkNotNullFromProvides(
        instance.provideJobsTable(context, database, filesTable));
  }
}
