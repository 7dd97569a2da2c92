/*
 * Supplies a DataTable of File records by calling DbModule.provideFilesTable with a Context and a
 * BriteDatabase taken from their providers. The static create method builds the factory. The
 * static provideFilesTable method does the actual call and can also be used directly with concrete
 * arguments.
 */
package net.cytario.application.module;

import android.content.Context;

import com.squareup.sqlbrite.BriteDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.cytario.database.interfaces.DataTable;
import net.cytario.database.models.File;

public final class DbModule_ProvideFilesTableFactory implements Factory<DataTable<File>> {
  private final DbModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BriteDatabase> databaseProvider;

  public DbModule_ProvideFilesTableFactory(
      DbModule module,
      Provider<Context> contextProvider,
      Provider<BriteDatabase> databaseProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DataTable<File> get() {
    // Nothing is cached here: each call resolves both providers and asks the module again.
    return provideFilesTable(module, contextProvider.get(), databaseProvider.get());
  }

  public static DbModule_ProvideFilesTableFactory create(
      DbModule module,
      Provider<Context> contextProvider,
      Provider<BriteDatabase> databaseProvider) {
    return new DbModule_ProvideFilesTableFactory(module, contextProvider, databaseProvider);
  }

  public static DataTable<File> provideFilesTable(
      DbModule instance, Context context, BriteDatabase database) {
    // If the module method returns null, this throws instead of handing null to the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideFilesTable(context, database));
  }
}
