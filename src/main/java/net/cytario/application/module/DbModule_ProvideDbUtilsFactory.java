/*
 * Supplies DbUtils by gathering the BriteDatabase and the folder and file tables from their
 * providers and passing them to DbModule.provideDbUtils. It sits at the end of the database chain:
 * the database must resolve first, then both tables, which are themselves built from that
 * database. create() builds the factory, and each get() asks the module again.
 */
package net.cytario.application.module;

import com.squareup.sqlbrite.BriteDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.cytario.database.DbUtils;
import net.cytario.database.interfaces.DataTable;
import net.cytario.database.models.File;
import net.cytario.database.models.Folder;

public final class DbModule_ProvideDbUtilsFactory implements Factory<DbUtils> {
  private final DbModule module;

  private final Provider<BriteDatabase> databaseProvider;

  private final Provider<DataTable<Folder>> foldersTableProvider;

  private final Provider<DataTable<File>> filesTableProvider;

  public DbModule_ProvideDbUtilsFactory(
      DbModule module,
      Provider<BriteDatabase> databaseProvider,
      Provider<DataTable<Folder>> foldersTableProvider,
      Provider<DataTable<File>> filesTableProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.foldersTableProvider = foldersTableProvider;
    this.filesTableProvider = filesTableProvider;
  }

  @Override
  public DbUtils get() {
    // The database is fetched before the folder table, and the folder table before the file table.
    // The generic types of the providers stop the Folder and File tables from being passed in the
    // wrong order.
    return provideDbUtils(
        module, databaseProvider.get(), foldersTableProvider.get(), filesTableProvider.get());
  }

  public static DbModule_ProvideDbUtilsFactory create(
      DbModule module,
      Provider<BriteDatabase> databaseProvider,
      Provider<DataTable<Folder>> foldersTableProvider,
      Provider<DataTable<File>> filesTableProvider) {
    return new DbModule_ProvideDbUtilsFactory(
        module, databaseProvider, foldersTableProvider, filesTableProvider);
  }

  /**
   * Proxies {@link DbModule#provideDbUtils(BriteDatabase, DataTable, DataTable)}.
   */
  public static DbUtils provideDbUtils(
      DbModule instance, BriteDatabase db, DataTable<Folder> foldersTable, DataTable<File> filesTable) {
    return Preconditions.checkNotNullFromProvides(instance.provideDbUtils(db, foldersTable, filesTable));
  }
}
