/*
 * Supplies LocalStorage from AppModule.provideLocalStorage, which needs no inputs, so the factory
 * holds only the module instance.
 */
package net.cytario.application.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.cytario.utils.LocalStorage;

public final class AppModule_ProvideLocalStorageFactory implements Factory<LocalStorage> {
  private final AppModule module;

  public AppModule_ProvideLocalStorageFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LocalStorage get() {
    // Each call reaches the module, which builds a new PaperStorage; only the @Singleton scope on
    // the module method limits this to one instance per component.
    return provideLocalStorage(module);
  }

  public static AppModule_ProvideLocalStorageFactory create(AppModule module) {
    return new AppModule_ProvideLocalStorageFactory(module);
  }

  /** Proxies {@link AppModule#provideLocalStorage()}. */
  public static LocalStorage provideLocalStorage(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocalStorage());
  }
}
