/*
 * Supplies the BriteContentResolver by passing the SqlBrite instance and the Context from their
 * providers to DbModule.provideBriteContentResolver, which wraps the context's ContentResolver.
 * create() builds the factory once; each get() fetches both inputs and asks the module again.
 */
package net.cytario.application.module;

import android.content.Context;

import com.squareup.sqlbrite.BriteContentResolver;
import com.squareup.sqlbrite.SqlBrite;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvideBriteContentResolverFactory
    implements Factory<BriteContentResolver> {
  private final DbModule module;

  private final Provider<SqlBrite> sqlBriteProvider;

  private final Provider<Context> contextProvider;

  public DbModule_ProvideBriteContentResolverFactory(
      DbModule module, Provider<SqlBrite> sqlBriteProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.sqlBriteProvider = sqlBriteProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public BriteContentResolver get() {
    // SqlBrite is fetched before the Context, matching the parameter order of the module method.
    return provideBriteContentResolver(module, sqlBriteProvider.get(), contextProvider.get());
  }

  public static DbModule_ProvideBriteContentResolverFactory create(
      DbModule module, Provider<SqlBrite> sqlBriteProvider, Provider<Context> contextProvider) {
    return new DbModule_ProvideBriteContentResolverFactory(
        module, sqlBriteProvider, contextProvider);
  }

  /** Proxies {@link DbModule#provideBriteContentResolver(SqlBrite, Context)}. */
  public static BriteContentResolver provideBriteContentResolver(
      DbModule instance, SqlBrite sqlBrite, Context context) {
    // A null resolver from the module raises a NullPointerException here instead of reaching the
    // code that uses it.
    return Preconditions.checkNotNullFromProvides(instance.provideBriteContentResolver(sqlBrite, context));
  }
}
