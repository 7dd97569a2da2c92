/*
 * Supplies a DataTable<DownloadFile> by passing the provided Context and BriteDatabase to
 * DbModule.provideDownloadsTable, which returns a DownloadsTable. The declared type is the
 * DataTable interface, so consumers depend on that interface rather than on the concrete class.
 */
package net.cytario.application.module;

import android.content.Context;

import com.squareup.sqlbrite.BriteDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.cytario.database.interfaces.DataTable;
import net.cytario.database.models.DownloadFile;

public final class DbModule_ProvideDownloadsTableFactory
    implements Factory<DataTable<DownloadFile>> {
  private final DbModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BriteDatabase> databaseProvider;

  public DbModule_ProvideDownloadsTableFactory(
      DbModule module, Provider<Context> contextProvider, Provider<BriteDatabase> databaseProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DataTable<DownloadFile> get() {
    // The Context is fetched before the database, and the module is asked again on each call.
    return provideDownloadsTable(module, contextProvider.get(), databaseProvider.get());
  }

  public static DbModule_ProvideDownloadsTableFactory create(
      DbModule module, Provider<Context> contextProvider, Provider<BriteDatabase> databaseProvider) {
    return new DbModule_ProvideDownloadsTableFactory(module, contextProvider, databaseProvider);
  }

  /** Proxies {@link DbModule#provideDownloadsTable(Context, BriteDatabase)}. */
  public static DataTable<DownloadFile> provideDownloadsTable(
      DbModule instance, Context context, BriteDatabase db) {
    // A null table from the module raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadsTable(context, db));
  }
}
