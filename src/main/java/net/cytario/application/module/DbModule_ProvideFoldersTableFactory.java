/*
 * Supplies a DataTable of Folder records by calling DbModule.provideFoldersTable with a Context
 * and a BriteDatabase taken from their providers. The static create method builds the factory. The
 * static provideFoldersTable method does the actual call and can also be used directly with
 * concrete arguments.
 */
package net.cytario.application.module;

import android.content.Context;

import com.squareup.sqlbrite.BriteDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.cytario.database.interfaces.DataTable;
import net.cytario.database.models.Folder;

public final class DbModule_ProvideFoldersTableFactory implements Factory<DataTable<Folder>> {
  private final DbModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BriteDatabase> databaseProvider;

  public DbModule_ProvideFoldersTableFactory(
      DbModule module,
      Provider<Context> contextProvider,
      Provider<BriteDatabase> databaseProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DataTable<Folder> get() {
    // Nothing is cached here: each call resolves both providers and asks the module again.
    return provideFoldersTable(module, contextProvider.get(), databaseProvider.get());
  }

  public static DbModule_ProvideFoldersTableFactory create(
      DbModule module,
      Provider<Context> contextProvider,
      Provider<BriteDatabase> databaseProvider) {
    return new DbModule_ProvideFoldersTableFactory(module, contextProvider, databaseProvider);
  }

  public static DataTable<Folder> provideFoldersTable(
      DbModule instance, Context context, BriteDatabase database) {
    // If the module method returns null, this throws instead of handing null to the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideFoldersTable(context, database));
  }
}
