/*
 * Supplies the SQLiteOpenHelper by calling DbModule.provideSQLiteOpenHelper. It needs only the
 * module instance and no other providers.
 */
package net.cytario.application.module;

import android.database.sqlite.SQLiteOpenHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DbModule_ProvideSQLiteOpenHelperFactory implements Factory<SQLiteOpenHelper> {
  private final DbModule module;

  public DbModule_ProvideSQLiteOpenHelperFactory(DbModule module) {
    this.module = module;
  }

  @Override
  public SQLiteOpenHelper get() {
    return provideSQLiteOpenHelper(module);
  }

  public static DbModule_ProvideSQLiteOpenHelperFactory create(DbModule module) {
    return new DbModule_ProvideSQLiteOpenHelperFactory(module);
  }

  public static SQLiteOpenHelper provideSQLiteOpenHelper(DbModule instance) {
    // If the module method returns null, this throws instead of handing null to the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideSQLiteOpenHelper());
  }
}
