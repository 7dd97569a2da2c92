/*
 * Supplies a MultiTable of Multi records by calling DbModule.provideJobFilesTable with a Context
 * and a BriteDatabase taken from their providers. The static create method builds the factory. The
 * static provideJobFilesTable method does the actual call and can also be used directly with
 * concrete arguments.
 */
package net.cytario.application.module;

import android.content.Context;

import com.squareup.sqlbrite.BriteDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.cytario.database.interfaces.MultiTable;
import net.cytario.database.models.Multi;

public final class DbModule_ProvideJobFilesTableFactory implements Factory<MultiTable<Multi>> {
  private final DbModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BriteDatabase> databaseProvider;

  public DbModule_ProvideJobFilesTableFactory(
      DbModule module,
      Provider<Context> contextProvider,
      Provider<BriteDatabase> databaseProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public MultiTable<Multi> get() {
    // Nothing is cached here: each call resolves both providers and asks the module again.
    return provideJobFilesTable(module, contextProvider.get(), databaseProvider.get());
  }

  public static DbModule_ProvideJobFilesTableFactory create(
      DbModule module,
      Provider<Context> contextProvider,
      Provider<BriteDatabase> databaseProvider) {
    return new DbModule_ProvideJobFilesTableFactory(module, contextProvider, databaseProvider);
  }

  public static MultiTable<Multi> provideJobFilesTable(
      DbModule instance, Context context, BriteDatabase database) {
    // If the module method returns null, this throws instead of handing null to the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideJobFilesTable(context, database));
  }
}
