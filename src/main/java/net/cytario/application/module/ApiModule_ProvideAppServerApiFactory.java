/*
 * Supplies an AppServerApi to the dependency graph by taking a Context, a ServerApi and a
 * LocalStorage from their providers and handing them to ApiModule.provideAppServerApi. The graph
 * builds the factory through create(). Each get() call then fetches fresh inputs and calls the
 * module again. The static provideAppServerApi can also be called directly with ready-made
 * arguments.
 */
package net.cytario.application.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.cytario.server.AppServerApi;
import net.cytario.server.ServerApi;
import net.cytario.utils.LocalStorage;

public final class ApiModule_ProvideAppServerApiFactory implements Factory<AppServerApi> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ServerApi> serverApiProvider;

  private final Provider<LocalStorage> localStorageProvider;

  public ApiModule_ProvideAppServerApiFactory(
      ApiModule module,
      Provider<Context> contextProvider,
      Provider<ServerApi> serverApiProvider,
      Provider<LocalStorage> localStorageProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.serverApiProvider = serverApiProvider;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public AppServerApi get() {
    // Java evaluates arguments left to right, so the context is fetched before the server API and
    // the local storage. Any provider that builds on demand does that work here, not when the
    // factory is constructed.
    return provideAppServerApi(module, contextProvider.get(), serverApiProvider.get(), localStorageProvider.get());
  }

  public static ApiModule_ProvideAppServerApiFactory create(
      ApiModule module,
      Provider<Context> contextProvider,
      Provider<ServerApi> serverApiProvider,
      Provider<LocalStorage> localStorageProvider) {
    return new ApiModule_ProvideAppServerApiFactory(module, contextProvider, serverApiProvider, localStorageProvider);
  }

  /** Proxies {@link ApiModule#provideAppServerApi(Context, ServerApi, LocalStorage)}. */
  public static AppServerApi provideAppServerApi(
      ApiModule instance,
      Context context,
      ServerApi serverApi,
      LocalStorage localStorage) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppServerApi(context, serverApi, localStorage));
  }
}
