/*
 * Creates ProfilePresenter objects for Dagger. It keeps providers for the context, server API and
 * local storage, and resolves each once per get() call. It then builds a new presenter through
 * newInstance, which matches the constructor's argument order. create is the static equivalent of
 * the constructor.
 */
package net.cytario.ui.presenters;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.cytario.server.AppServerApi;
import net.cytario.utils.LocalStorage;

public final class ProfilePresenter_Factory implements Factory<ProfilePresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AppServerApi> serverApiProvider;

  private final Provider<LocalStorage> localStorageProvider;

  public ProfilePresenter_Factory(Provider<Context> contextProvider,
      Provider<AppServerApi> serverApiProvider, Provider<LocalStorage> localStorageProvider) {
    this.contextProvider = contextProvider;
    this.serverApiProvider = serverApiProvider;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public ProfilePresenter get() {
    // No instance is cached here; each call returns a fresh presenter.
    return newInstance(contextProvider.get(), serverApiProvider.get(), localStorageProvider.get());
  }

  public static ProfilePresenter_Factory create(Provider<Context> contextProvider,
      Provider<AppServerApi> serverApiProvider, Provider<LocalStorage> localStorageProvider) {
    return new ProfilePresenter_Factory(contextProvider, serverApiProvider, localStorageProvider);
  }

  public static ProfilePresenter newInstance(Context context, AppServerApi serverApi,
      LocalStorage localStorage) {
    return new ProfilePresenter(context, serverApi, localStorage);
  }
}
