/*
 * Creates SettingsPresenter objects for Dagger. The constructor stores providers for the context,
 * server API and local storage. get() resolves each provider once and forwards the results to
 * newInstance, which calls the presenter constructor. create offers the same construction as a
 * static method.
 */
package net.cytario.ui.presenters;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.cytario.server.AppServerApi;
import net.cytario.utils.LocalStorage;

public final class SettingsPresenter_Factory implements Factory<SettingsPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AppServerApi> serverApiProvider;

  private final Provider<LocalStorage> localStorageProvider;

  public SettingsPresenter_Factory(Provider<Context> contextProvider,
      Provider<AppServerApi> serverApiProvider, Provider<LocalStorage> localStorageProvider) {
    this.contextProvider = contextProvider;
    this.serverApiProvider = serverApiProvider;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public SettingsPresenter get() {
    // A new presenter is built on every call; nothing is reused between calls.
    return newInstance(contextProvider.get(), serverApiProvider.get(), localStorageProvider.get());
  }

  public static SettingsPresenter_Factory create(Provider<Context> contextProvider,
      Provider<AppServerApi> serverApiProvider, Provider<LocalStorage> localStorageProvider) {
    return new SettingsPresenter_Factory(contextProvider, serverApiProvider, localStorageProvider);
  }

  public static SettingsPresenter newInstance(Context context, AppServerApi serverApi,
      LocalStorage localStorage) {
    return new SettingsPresenter(context, serverApi, localStorage);
  }
}
