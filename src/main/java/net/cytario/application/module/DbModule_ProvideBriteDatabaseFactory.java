/*
 * Supplies the BriteDatabase by passing the SqlBrite instance and the SQLiteOpenHelper from their
 * providers to DbModule.provideBriteDatabase. Every table binding and DbUtils in DbModule take
 * this BriteDatabase, so it must resolve before any of them. get() itself keeps nothing and asks
 * the module on each call.
 */
package net.cytario.application.module;

import android.database.sqlite.SQLiteOpenHelper;

import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvideBriteDatabaseFactory implements Factory<BriteDatabase> {
  private final DbModule module;

  private final Provider<SqlBrite> sqlBriteProvider;

  private final Provider<SQLiteOpenHelper> openHelperProvider;

  public DbModule_ProvideBriteDatabaseFactory(
      DbModule module,
      Provider<SqlBrite> sqlBriteProvider,
      Provider<SQLiteOpenHelper> openHelperProvider) {
    this.module = module;
    this.sqlBriteProvider = sqlBriteProvider;
    this.openHelperProvider = openHelperProvider;
  }

  @Override
  public BriteDatabase get() {
    // Fetches SqlBrite first and then the open helper, in the parameter order of the module
    // method.
    return provideBriteDatabase(module, sqlBriteProvider.get(), openHelperProvider.get());
  }

  public static DbModule_ProvideBriteDatabaseFactory create(
      DbModule module,
      Provider<SqlBrite> sqlBriteProvider,
      Provider<SQLiteOpenHelper> openHelperProvider) {
    return new DbModule_ProvideBriteDatabaseFactory(module, sqlBriteProvider, openHelperProvider);
  }

  /** Proxies {@link DbModule#provideBriteDatabase(SqlBrite, SQLiteOpenHelper)}. */
  public static BriteDatabase provideBriteDatabase(
      DbModule instance, SqlBrite sqlBrite, SQLiteOpenHelper openHelper) {
    // A null database from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideBriteDatabase(sqlBrite, openHelper));
  }
}
