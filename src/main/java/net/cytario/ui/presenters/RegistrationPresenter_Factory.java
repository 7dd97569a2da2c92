/*
 * Creates RegistrationPresenter objects for Dagger. It stores providers for the context, server
 * API and local storage, and on every get() it resolves each of them once. It passes the results
 * to newInstance, which invokes the presenter constructor. create wraps the constructor
 * statically, and newInstance can also be called directly with ready dependencies.
 */
package net.cytario.ui.presenters;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.cytario.server.AppServerApi;
import net.cytario.utils.LocalStorage;

public final class RegistrationPresenter_Factory implements Factory<RegistrationPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AppServerApi> serverApiProvider;

  private final Provider<LocalStorage> localStorageProvider;

  public RegistrationPresenter_Factory(Provider<Context> contextProvider,
      Provider<AppServerApi> serverApiProvider, Provider<LocalStorage> localStorageProvider) {
    this.contextProvider = contextProvider;
    this.serverApiProvider = serverApiProvider;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public RegistrationPresenter get() {
    // Each call yields a distinct presenter built from freshly resolved providers.
    return newInstance(contextProvider.get(), serverApiProvider.get(), localStorageProvider.get());
  }

  public static RegistrationPresenter_Factory create(Provider<Context> contextProvider,
      Provider<AppServerApi> serverApiProvider, Provider<LocalStorage> localStorageProvider) {
    return new RegistrationPresenter_Factory(contextProvider, serverApiProvider, localStorageProvider);
  }

  public static RegistrationPresenter newInstance(Context context, AppServerApi serverApi,
      LocalStorage localStorage) {
    return new RegistrationPresenter(context, serverApi, localStorage);
  }
}
