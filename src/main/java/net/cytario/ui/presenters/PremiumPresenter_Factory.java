/*
 * Creates PremiumPresenter objects for Dagger. The three providers are stored at construction, and
 * each get() resolves the context, server API and local storage once and passes them to
 * newInstance, which calls the presenter constructor. create mirrors the constructor as a static
 * method, and newInstance also serves callers that already hold the dependencies.
 */
package net.cytario.ui.presenters;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.cytario.server.AppServerApi;
import net.cytario.utils.LocalStorage;

public final class PremiumPresenter_Factory implements Factory<PremiumPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AppServerApi> serverApiProvider;

  private final Provider<LocalStorage> localStorageProvider;

  public PremiumPresenter_Factory(Provider<Context> contextProvider,
      Provider<AppServerApi> serverApiProvider, Provider<LocalStorage> localStorageProvider) {
    this.contextProvider = contextProvider;
    this.serverApiProvider = serverApiProvider;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public PremiumPresenter get() {
    // Every call builds a new presenter rather than returning an earlier one.
    return newInstance(contextProvider.get(), serverApiProvider.get(), localStorageProvider.get());
  }

  public static PremiumPresenter_Factory create(Provider<Context> contextProvider,
      Provider<AppServerApi> serverApiProvider, Provider<LocalStorage> localStorageProvider) {
    return new PremiumPresenter_Factory(contextProvider, serverApiProvider, localStorageProvider);
  }

  public static PremiumPresenter newInstance(Context context, AppServerApi serverApi,
      LocalStorage localStorage) {
    return new PremiumPresenter(context, serverApi, localStorage);
  }
}
