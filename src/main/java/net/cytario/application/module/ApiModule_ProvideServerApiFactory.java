/*
 * Supplies a ServerApi by combining the OkHttpClient, ExecutorService and Gson from their
 * providers in ApiModule.provideServerApi. It consumes the same client and executor binding types
 * as the Picasso factory. The ServerApi it returns is in turn an input of the AppServerApi
 * factory, so this binding must resolve before that one.
 */
package net.cytario.application.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import net.cytario.server.ServerApi;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvideServerApiFactory implements Factory<ServerApi> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<ExecutorService> executorProvider;

  private final Provider<Gson> gsonProvider;

  public ApiModule_ProvideServerApiFactory(
      ApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<ExecutorService> executorProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.executorProvider = executorProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ServerApi get() {
    // Each call fetches the client, then the executor, then Gson, and builds through the module
    // again; no instance is kept here.
    return provideServerApi(module, clientProvider.get(), executorProvider.get(), gsonProvider.get());
  }

  public static ApiModule_ProvideServerApiFactory create(
      ApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<ExecutorService> executorProvider,
      Provider<Gson> gsonProvider) {
    return new ApiModule_ProvideServerApiFactory(module, clientProvider, executorProvider, gsonProvider);
  }

  /** Proxies {@link ApiModule#provideServerApi(OkHttpClient, ExecutorService, Gson)}. */
  public static ServerApi provideServerApi(
      ApiModule instance,
      OkHttpClient client,
      ExecutorService executor,
      Gson gson) {
    // A null ServerApi from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideServerApi(client, executor, gson));
  }
}
