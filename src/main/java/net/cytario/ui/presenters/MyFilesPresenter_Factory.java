package net.cytario.ui.presenters;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.cytario.database.DbUtils;
import net.cytario.database.interfaces.DataTable;
import net.cytario.database.models.DownloadFile;
import net.cytario.database.models.File;
import net.cytario.database.models.Folder;
import net.cytario.server.AppServerApi;
import net.cytario.utils.LocalStorage;

public final class MyFilesPresenter_Factory implements Factory<MyFilesPresenter> {
  /**
   * Providers are kept unresolved, so nothing is fetched until get() runs. Whether repeated
   * fetches return one shared object depends on the bindings behind each provider.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AppServerApi> serverApiProvider;

  private final Provider<LocalStorage> localStorageProvider;

  private final Provider<DataTable<Folder>> foldersTableProvider;

  private final Provider<DataTable<File>> filesTableProvider;

  private final Provider<DataTable<DownloadFile>> downloadsTableProvider;

  private final Provider<DbUtils> dbUtilsProvider;

  public MyFilesPresenter_Factory(Provider<Context> contextProvider,
      Provider<AppServerApi> serverApiProvider, Provider<LocalStorage> localStorageProvider,
      Provider<DataTable<Folder>> foldersTableProvider,
      Provider<DataTable<File>> filesTableProvider,
      Provider<DataTable<DownloadFile>> downloadsTableProvider,
      Provider<DbUtils> dbUtilsProvider) {
    this.contextProvider = contextProvider;
    this.serverApiProvider = serverApiProvider;
    this.localStorageProvider = localStorageProvider;
    this.foldersTableProvider = foldersTableProvider;
    this.filesTableProvider = filesTableProvider;
    this.downloadsTableProvider = downloadsTableProvider;
    this.dbUtilsProvider = dbUtilsProvider;
  }

  @Override
  public MyFilesPresenter get() {
    // Each provider is asked exactly once per call, and every call builds a separate presenter.
    return newInstance(contextProvider.get(), serverApiProvider.get(), localStorageProvider.get(), foldersTableProvider.get(), filesTableProvider.get(), downloadsTableProvider.get(), dbUtilsProvider.get());
  }

  public static MyFilesPresenter_Factory create(Provider<Context> contextProvider,
      Provider<AppServerApi> serverApiProvider, Provider<LocalStorage> localStorageProvider,
      Provider<DataTable<Folder>> foldersTableProvider,
      Provider<DataTable<File>> filesTableProvider,
      Provider<DataTable<DownloadFile>> downloadsTableProvider,
      Provider<DbUtils> dbUtilsProvider) {
    return new MyFilesPresenter_Factory(contextProvider, serverApiProvider, localStorageProvider, foldersTableProvider, filesTableProvider, downloadsTableProvider, dbUtilsProvider);
  }

  public static MyFilesPresenter newInstance(Context context, AppServerApi serverApi,
      LocalStorage localStorage, DataTable<Folder> foldersTable, DataTable<File> filesTable,
      DataTable<DownloadFile> downloadsTable, DbUtils dbUtils) {
    // The argument order must match the MyFilesPresenter constructor. The three table parameters
    // share the DataTable type and differ only in their element type, so swapping them would still
    // compile.
    return new MyFilesPresenter(context, serverApi, localStorage, foldersTable, filesTable, downloadsTable, dbUtils);
  }
}
