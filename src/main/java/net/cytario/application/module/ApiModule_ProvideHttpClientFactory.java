/*
 * Supplies an OkHttpClient by handing the provided Context and LocalStorage to
 * ApiModule.provideHttpClient. get() keeps no instance of its own: every call fetches both inputs
 * and builds through the module again, so any sharing of one client has to come from outside this
 * class.
 */
package net.cytario.application.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.cytario.utils.LocalStorage;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  private final Provider<LocalStorage> localStorageProvider;

  public ApiModule_ProvideHttpClientFactory(
      ApiModule module,
      Provider<Context> contextProvider,
      Provider<LocalStorage> localStorageProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideHttpClient(module, contextProvider.get(), localStorageProvider.get());
  }

  public static ApiModule_ProvideHttpClientFactory create(
      ApiModule module,
      Provider<Context> contextProvider,
      Provider<LocalStorage> localStorageProvider) {
    return new ApiModule_ProvideHttpClientFactory(module, contextProvider, localStorageProvider);
  }

  /** Proxies {@link ApiModule#provideHttpClient(Context, LocalStorage)}. */
  public static OkHttpClient provideHttpClient(
      ApiModule instance, Context context, LocalStorage localStorage) {
    // A null client from the module fails here with a NullPointerException, rather than reaching
    // consumers such as the ServerApi and Picasso factories, which both take an OkHttpClient.
    return Preconditions.checkNotNullFromProvides(instance.provideHttpClient(context, localStorage));
  }
}
