package net.cytario.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cytario.server.AppServerApi;
import net.cytario.utils.LocalStorage;

/**
 * Dagger injector that assigns the two injected fields of UploadService from their providers.
 */
public final class UploadService_MembersInjector implements MembersInjector<UploadService> {
  private final Provider<AppServerApi> serverApiProvider;

  private final Provider<LocalStorage> localStorageProvider;

  public UploadService_MembersInjector(
      Provider<AppServerApi> serverApiProvider, Provider<LocalStorage> localStorageProvider) {
    this.serverApiProvider = serverApiProvider;
    this.localStorageProvider = localStorageProvider;
  }

  public static MembersInjector<UploadService> create(
      Provider<AppServerApi> serverApiProvider, Provider<LocalStorage> localStorageProvider) {
    return new UploadService_MembersInjector(serverApiProvider, localStorageProvider);
  }

  @Override
  public void injectMembers(UploadService instance) {
    injectServerApi(instance, serverApiProvider.get());
    injectLocalStorage(instance, localStorageProvider.get());
  }

  public static void injectServerApi(UploadService instance, AppServerApi serverApi) {
    instance.serverApi = serverApi;
  }

  public static void injectLocalStorage(UploadService instance, LocalStorage localStorage) {
    instance.localStorage = localStorage;
  }
}
