/*
 * Fills the three injected fields of an AbstractDownloadService from providers. injectMembers gets
 * a value from each provider at the time of the call and writes it into the field: server API
 * first, then local storage, then the downloads table. The static inject methods set one field at
 * a time, and create builds the injector the same way the constructor does.
 */
package net.cytario.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cytario.database.interfaces.DataTable;
import net.cytario.database.models.DownloadFile;
import net.cytario.server.AppServerApi;
import net.cytario.utils.LocalStorage;

public final class AbstractDownloadService_MembersInjector
    implements MembersInjector<AbstractDownloadService> {
  /**
   * Providers are held instead of values, so values are fetched on each injectMembers call, not at
   * construction.
   */
  private final Provider<AppServerApi> serverApiProvider;

  private final Provider<LocalStorage> localStorageProvider;

  private final Provider<DataTable<DownloadFile>> downloadsTableProvider;

  public AbstractDownloadService_MembersInjector(
      Provider<AppServerApi> serverApiProvider,
      Provider<LocalStorage> localStorageProvider,
      Provider<DataTable<DownloadFile>> downloadsTableProvider) {
    this.serverApiProvider = serverApiProvider;
    this.localStorageProvider = localStorageProvider;
    this.downloadsTableProvider = downloadsTableProvider;
  }

  public static MembersInjector<AbstractDownloadService> create(
      Provider<AppServerApi> serverApiProvider,
      Provider<LocalStorage> localStorageProvider,
      Provider<DataTable<DownloadFile>> downloadsTableProvider) {
    return new AbstractDownloadService_MembersInjector(
        serverApiProvider, localStorageProvider, downloadsTableProvider);
  }

  @Override
  public void injectMembers(AbstractDownloadService instance) {
    injectServerApi(instance, serverApiProvider.get());
    injectLocalStorage(instance, localStorageProvider.get());
    injectDownloadsTable(instance, downloadsTableProvider.get());
  }

  /**
   * Direct assignment works because the target fields have package access and this class is in the
   * same package.
   */
  public static void injectServerApi(AbstractDownloadService instance, AppServerApi serverApi) {
    instance.serverApi = serverApi;
  }

  public static void injectLocalStorage(AbstractDownloadService instance, LocalStorage localStorage) {
    instance.localStorage = localStorage;
  }

  public static void injectDownloadsTable(
      AbstractDownloadService instance, DataTable<DownloadFile> downloadsTable) {
    instance.downloadsTable = downloadsTable;
  }
}
