/*
 * Supplies FileUtils by taking the Context from its provider and passing it to
 * AppModule.provideFileUtils, which wraps it in a new FileUtils; create() builds the factory, and
 * get() calls the module on every invocation.
 */
package net.cytario.application.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.cytario.utils.FileUtils;

public final class AppModule_ProvideFileUtilsFactory implements Factory<FileUtils> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideFileUtilsFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FileUtils get() {
    return provideFileUtils(module, contextProvider.get());
  }

  public static AppModule_ProvideFileUtilsFactory create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideFileUtilsFactory(module, contextProvider);
  }

  /** Proxies {@link AppModule#provideFileUtils(Context)}. */
  public static FileUtils provideFileUtils(AppModule instance, Context context) {
    // Throws a NullPointerException if the module ever returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideFileUtils(context));
  }
}
