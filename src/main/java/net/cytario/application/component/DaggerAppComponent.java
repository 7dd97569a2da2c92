/*
 * Builds and holds the application's object graph. A Builder collects AppModule, DbModule and
 * ApiModule, then AppComponentImpl turns each module factory into a provider inside initialize, in
 * dependency order. The public accessors hand out these shared instances. Each inject method
 * either passes shared services to a target's members injector or builds a fresh presenter from
 * them. Every provider is wrapped in DoubleCheck, so one component creates each binding at most
 * once, on first use, and then reuses it. Presenters and BillingHelperNG are not cached and are
 * created again on every injection.
 */
package net.cytario.application.component;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.sqlbrite.BriteContentResolver;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import net.cytario.application.module.ApiModule;
import net.cytario.application.module.ApiModule_ProvideAppServerApiFactory;
import net.cytario.application.module.ApiModule_ProvideGoogleSignInApiFactory;
import net.cytario.application.module.ApiModule_ProvideHttpClientFactory;
import net.cytario.application.module.ApiModule_ProvideServerApiFactory;
import net.cytario.application.module.ApiModule_ProvidesGsonFactory;
import net.cytario.application.module.ApiModule_ProvidesPicassoFactory;
import net.cytario.application.module.AppModule;
import net.cytario.application.module.AppModule_ProvideContextFactory;
import net.cytario.application.module.AppModule_ProvideExecutorFactory;
import net.cytario.application.module.AppModule_ProvideFileUtilsFactory;
import net.cytario.application.module.AppModule_ProvideLocalStorageFactory;
import net.cytario.application.module.DbModule;
import net.cytario.application.module.DbModule_ProvideBriteContentResolverFactory;
import net.cytario.application.module.DbModule_ProvideBriteDatabaseFactory;
import net.cytario.application.module.DbModule_ProvideDbUtilsFactory;
import net.cytario.application.module.DbModule_ProvideDownloadsTableFactory;
import net.cytario.application.module.DbModule_ProvideFilesTableFactory;
import net.cytario.application.module.DbModule_ProvideFoldersTableFactory;
import net.cytario.application.module.DbModule_ProvideSQLiteOpenHelperFactory;
import net.cytario.application.module.DbModule_ProvideSqlBriteFactory;
import net.cytario.database.DbUtils;
import net.cytario.database.interfaces.DataTable;
import net.cytario.database.models.DownloadFile;
import net.cytario.database.models.File;
import net.cytario.database.models.Folder;
import net.cytario.server.AppServerApi;
import net.cytario.server.ServerApi;
import net.cytario.services.AbstractDownloadService;
import net.cytario.services.AbstractDownloadService_MembersInjector;
import net.cytario.services.DownloadService;
import net.cytario.services.UploadService;
import net.cytario.services.UploadService_MembersInjector;
import net.cytario.ui.activities.FilesActivity;
import net.cytario.ui.activities.FilesActivity_MembersInjector;
import net.cytario.ui.activities.InitialProfileActivity;
import net.cytario.ui.activities.InitialProfileActivity_MembersInjector;
import net.cytario.ui.fragments.ChangeEmailFragment;
import net.cytario.ui.fragments.ChangeEmailFragment_MembersInjector;
import net.cytario.ui.fragments.ChangePasswordFragment;
import net.cytario.ui.fragments.ChangePasswordFragment_MembersInjector;
import net.cytario.ui.fragments.DownloadedFragment;
import net.cytario.ui.fragments.DownloadedFragment_MembersInjector;
import net.cytario.ui.fragments.InitialProfileFragment;
import net.cytario.ui.fragments.InitialProfileFragment_MembersInjector;
import net.cytario.ui.fragments.LoginFragment;
import net.cytario.ui.fragments.LoginFragment_MembersInjector;
import net.cytario.ui.fragments.MyFilesFragment;
import net.cytario.ui.fragments.MyFilesFragment_MembersInjector;
import net.cytario.ui.fragments.PremiumFragment;
import net.cytario.ui.fragments.PremiumFragment_MembersInjector;
import net.cytario.ui.fragments.ProfileFragment;
import net.cytario.ui.fragments.ProfileFragment_MembersInjector;
import net.cytario.ui.fragments.RegistrationFragment;
import net.cytario.ui.fragments.RegistrationFragment_MembersInjector;
import net.cytario.ui.fragments.SettingsFragment;
import net.cytario.ui.fragments.SettingsFragment_MembersInjector;
import net.cytario.ui.fragments.WhiteListIpsFragment;
import net.cytario.ui.fragments.WhiteListIpsFragment_MembersInjector;
import net.cytario.ui.presenters.ChangeEmailPresenter;
import net.cytario.ui.presenters.ChangePasswordPresenter;
import net.cytario.ui.presenters.DownloadedPresenter;
import net.cytario.ui.presenters.FilesPresenter;
import net.cytario.ui.presenters.InitialProfilePresenter;
import net.cytario.ui.presenters.LoginPresenter;
import net.cytario.ui.presenters.MyFilesPresenter;
import net.cytario.ui.presenters.PremiumPresenter;
import net.cytario.ui.presenters.ProfilePresenter;
import net.cytario.ui.presenters.RegistrationPresenter;
import net.cytario.ui.presenters.SettingsPresenter;
import net.cytario.ui.presenters.WhiteListIpsPresenter;
import net.cytario.utils.FileUtils;
import net.cytario.utils.GoogleSignInApi;
import net.cytario.utils.LocalStorage;
import net.cytario.utils.billing.BillingHelperNG;

import okhttp3.OkHttpClient;

/**
 * Entry point for callers; the private constructor means a component can only be obtained through
 * builder().
 */
public final class DaggerAppComponent {
  private DaggerAppComponent() {}

  /**
   * Each call returns an independent Builder, so two builders produce two components with separate
   * sets of cached instances.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds the modules until build(). The setters may be called in any order and more than once,
   * and the last value set wins.
   */
  public static final class Builder {
    private AppModule appModule;
    private DbModule dbModule;
    private ApiModule apiModule;

    private Builder() {}

    public Builder appModule(AppModule appModule) {
      // checkNotNull throws NullPointerException on a null module, so a bad argument fails here
      // rather than later in build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder dbModule(DbModule dbModule) {
      this.dbModule = Preconditions.checkNotNull(dbModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    /**
     * AppModule and DbModule are required and throw IllegalStateException when missing. ApiModule
     * is optional.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (dbModule == null) {
        throw new IllegalStateException(DbModule.class.getCanonicalName() + " must be set");
      }
      if (apiModule == null) {
        // Falls back to a no-argument ApiModule. The builder field is overwritten, so a second
        // build() from the same builder reuses this module object.
        this.apiModule = new ApiModule();
      }
      // Every build() returns a new AppComponentImpl. Two components built from one builder share
      // module objects but not providers, so each gets its own cached singletons.
      return new AppComponentImpl(appModule, dbModule, apiModule);
    }
  }

  /**
   * Component implementation: one Provider field per binding, all filled in by initialize, plus
   * private helpers that construct presenters and fill injection targets.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Provider fields are assigned only in initialize, which the constructor runs, so they are
     * non-null once construction returns.
     */
    private Provider<Context> provideContextProvider;
    private Provider<LocalStorage> provideLocalStorageProvider;
    private Provider<OkHttpClient> provideHttpClientProvider;
    private Provider<ExecutorService> provideExecutorProvider;
    private Provider<Gson> providesGsonProvider;
    private Provider<ServerApi> provideServerApiProvider;
    private Provider<AppServerApi> provideAppServerApiProvider;
    private Provider<Picasso> providesPicassoProvider;
    private Provider<SqlBrite> provideSqlBriteProvider;
    private Provider<SQLiteOpenHelper> provideSQLiteOpenHelperProvider;
    private Provider<BriteDatabase> provideBriteDatabaseProvider;
    private Provider<BriteContentResolver> provideBriteContentResolverProvider;
    private Provider<FileUtils> provideFileUtilsProvider;
    private Provider<GoogleSignInApi> provideGoogleSignInApiProvider;
    private Provider<DbUtils> provideDbUtilsProvider;
    private Provider<DataTable<Folder>> provideFoldersTableProvider;
    private Provider<DataTable<File>> provideFilesTableProvider;
    private Provider<DataTable<DownloadFile>> provideDownloadsTableProvider;
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Provider wiring is done eagerly here, but no binding is instantiated until its first get().
     */
    private AppComponentImpl(AppModule appModuleParam, DbModule dbModuleParam, ApiModule apiModuleParam) {
      initialize(appModuleParam, dbModuleParam, apiModuleParam);
    }

    /**
     * Builds a new FilesPresenter on each call. The context, AppServerApi, LocalStorage and
     * FileUtils come from cached providers, while BillingHelperNG is constructed fresh every time.
     */
    private FilesPresenter filesPresenter() {
      return new FilesPresenter(provideContextProvider.get(), provideAppServerApiProvider.get(), provideLocalStorageProvider.get(), provideFileUtilsProvider.get(), new BillingHelperNG());
    }

    private ChangeEmailPresenter changeEmailPresenter() {
      return new ChangeEmailPresenter(provideContextProvider.get(), provideAppServerApiProvider.get());
    }

    private ChangePasswordPresenter changePasswordPresenter() {
      return new ChangePasswordPresenter(provideContextProvider.get(), provideAppServerApiProvider.get(), provideLocalStorageProvider.get());
    }

    /**
     * Needs only context and LocalStorage, so obtaining it never creates AppServerApi or the HTTP
     * stack.
     */
    private DownloadedPresenter downloadedPresenter() {
      return new DownloadedPresenter(provideContextProvider.get(), provideLocalStorageProvider.get());
    }

    /**
     * The only presenter that also receives GoogleSignInApi.
     */
    private InitialProfilePresenter initialProfilePresenter() {
      return new InitialProfilePresenter(provideContextProvider.get(), provideAppServerApiProvider.get(), provideLocalStorageProvider.get(), provideGoogleSignInApiProvider.get());
    }

    private LoginPresenter loginPresenter() {
      return new LoginPresenter(provideContextProvider.get(), provideAppServerApiProvider.get(), provideLocalStorageProvider.get());
    }

    private MyFilesPresenter myFilesPresenter() {
      // The only presenter needing database access. Its first call forces creation of the
      // SqlBrite, SQLiteOpenHelper and BriteDatabase chain along with the three tables and
      // DbUtils.
      return new MyFilesPresenter(provideContextProvider.get(), provideAppServerApiProvider.get(), provideLocalStorageProvider.get(), provideFoldersTableProvider.get(), provideFilesTableProvider.get(), provideDownloadsTableProvider.get(), provideDbUtilsProvider.get());
    }

    private PremiumPresenter premiumPresenter() {
      return new PremiumPresenter(provideContextProvider.get(), provideAppServerApiProvider.get(), provideLocalStorageProvider.get());
    }

    private ProfilePresenter profilePresenter() {
      return new ProfilePresenter(provideContextProvider.get(), provideAppServerApiProvider.get(), provideLocalStorageProvider.get());
    }

    private RegistrationPresenter registrationPresenter() {
      return new RegistrationPresenter(provideContextProvider.get(), provideAppServerApiProvider.get(), provideLocalStorageProvider.get());
    }

    private SettingsPresenter settingsPresenter() {
      return new SettingsPresenter(provideContextProvider.get(), provideAppServerApiProvider.get(), provideLocalStorageProvider.get());
    }

    private WhiteListIpsPresenter whiteListIpsPresenter() {
      return new WhiteListIpsPresenter(provideContextProvider.get(), provideAppServerApiProvider.get());
    }

    /**
     * Order matters: each factory receives the Provider objects it depends on when it is created,
     * so a dependency's field must be assigned above its dependents. For example, the HTTP client
     * factory takes the context and local storage providers set on the two lines before it;
     * swapping those lines would pass a null provider.
     */
    private void initialize(final AppModule appModuleParam, final DbModule dbModuleParam, final ApiModule apiModuleParam) {

      // DoubleCheck runs the wrapped factory once, under a lock, on the first get() and returns
      // that cached result on every later call.
      this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam));

      this.provideLocalStorageProvider = DoubleCheck.provider(AppModule_ProvideLocalStorageFactory.create(appModuleParam));

      // The OkHttpClient depends on context and LocalStorage, so both are assigned before this
      // line.
      this.provideHttpClientProvider = DoubleCheck.provider(ApiModule_ProvideHttpClientFactory.create(apiModuleParam, provideContextProvider, provideLocalStorageProvider));

      this.provideExecutorProvider = DoubleCheck.provider(AppModule_ProvideExecutorFactory.create(appModuleParam));

      this.providesGsonProvider = DoubleCheck.provider(ApiModule_ProvidesGsonFactory.create(apiModuleParam));

      // ServerApi combines the HTTP client, the executor and Gson, all three assigned earlier in
      // this method.
      this.provideServerApiProvider = DoubleCheck.provider(ApiModule_ProvideServerApiFactory.create(apiModuleParam, provideHttpClientProvider, provideExecutorProvider, providesGsonProvider));

      // AppServerApi layers context and LocalStorage over ServerApi. It is the binding most
      // presenters and both services receive.
      this.provideAppServerApiProvider = DoubleCheck.provider(ApiModule_ProvideAppServerApiFactory.create(apiModuleParam, provideContextProvider, provideServerApiProvider, provideLocalStorageProvider));

      // Picasso is given the same cached executor and OkHttpClient as ServerApi, so image loading
      // and API calls share one client and one executor.
      this.providesPicassoProvider = DoubleCheck.provider(ApiModule_ProvidesPicassoFactory.create(apiModuleParam, provideContextProvider, provideExecutorProvider, provideHttpClientProvider));

      this.provideSqlBriteProvider = DoubleCheck.provider(DbModule_ProvideSqlBriteFactory.create(dbModuleParam));

      this.provideSQLiteOpenHelperProvider = DoubleCheck.provider(DbModule_ProvideSQLiteOpenHelperFactory.create(dbModuleParam));

      // BriteDatabase needs SqlBrite and the SQLiteOpenHelper, which are assigned on the two lines
      // above.
      this.provideBriteDatabaseProvider = DoubleCheck.provider(DbModule_ProvideBriteDatabaseFactory.create(dbModuleParam, provideSqlBriteProvider, provideSQLiteOpenHelperProvider));

      // The content resolver wrapper reuses the same SqlBrite instance as the database.
      this.provideBriteContentResolverProvider = DoubleCheck.provider(DbModule_ProvideBriteContentResolverFactory.create(dbModuleParam, provideSqlBriteProvider, provideContextProvider));

      this.provideFileUtilsProvider = DoubleCheck.provider(AppModule_ProvideFileUtilsFactory.create(appModuleParam, provideContextProvider));

      this.provideGoogleSignInApiProvider = DoubleCheck.provider(ApiModule_ProvideGoogleSignInApiFactory.create(apiModuleParam, provideContextProvider));

      // The folders, files and downloads tables all receive the same BriteDatabase provider, so
      // they operate on one database object.
      this.provideFoldersTableProvider = DoubleCheck.provider(DbModule_ProvideFoldersTableFactory.create(dbModuleParam, provideContextProvider, provideBriteDatabaseProvider));

      this.provideFilesTableProvider = DoubleCheck.provider(DbModule_ProvideFilesTableFactory.create(dbModuleParam, provideContextProvider, provideBriteDatabaseProvider));

      this.provideDownloadsTableProvider = DoubleCheck.provider(DbModule_ProvideDownloadsTableFactory.create(dbModuleParam, provideContextProvider, provideBriteDatabaseProvider));

      // DbUtils is wired last because it depends on the database and on the folders and files
      // table providers assigned above.
      this.provideDbUtilsProvider = DoubleCheck.provider(DbModule_ProvideDbUtilsFactory.create(dbModuleParam, provideBriteDatabaseProvider, provideFoldersTableProvider, provideFilesTableProvider));
    }

    /**
     * Accessors return the cached instance. The first call builds it together with any
     * dependencies not yet created.
     */
    @Override
    public AppServerApi appServerApi() {
      return provideAppServerApiProvider.get();
    }

    @Override
    public Gson gson() {
      return providesGsonProvider.get();
    }

    @Override
    public Picasso picasso() {
      return providesPicassoProvider.get();
    }

    /**
     * Returns the same BriteDatabase that the table bindings use.
     */
    @Override
    public BriteDatabase briteDatabase() {
      return provideBriteDatabaseProvider.get();
    }

    @Override
    public BriteContentResolver briteContentResolver() {
      return provideBriteContentResolverProvider.get();
    }

    @Override
    public SqlBrite sqlBrite() {
      return provideSqlBriteProvider.get();
    }

    /**
     * Each inject overload delegates to a private helper that fills the target's fields. Overloads
     * are chosen by the static type of the argument.
     */
    @Override
    public void inject(InitialProfileActivity activity) {
      injectInitialProfileActivity(activity);
    }

    @Override
    public void inject(FilesActivity activity) {
      injectFilesActivity(activity);
    }

    @Override
    public void inject(ChangeEmailFragment fragment) {
      injectChangeEmailFragment(fragment);
    }

    @Override
    public void inject(ChangePasswordFragment fragment) {
      injectChangePasswordFragment(fragment);
    }

    @Override
    public void inject(DownloadedFragment fragment) {
      injectDownloadedFragment(fragment);
    }

    @Override
    public void inject(InitialProfileFragment fragment) {
      injectInitialProfileFragment(fragment);
    }

    @Override
    public void inject(LoginFragment fragment) {
      injectLoginFragment(fragment);
    }

    @Override
    public void inject(MyFilesFragment fragment) {
      injectMyFilesFragment(fragment);
    }

    @Override
    public void inject(PremiumFragment fragment) {
      injectPremiumFragment(fragment);
    }

    @Override
    public void inject(ProfileFragment fragment) {
      injectProfileFragment(fragment);
    }

    @Override
    public void inject(RegistrationFragment fragment) {
      injectRegistrationFragment(fragment);
    }

    @Override
    public void inject(SettingsFragment fragment) {
      injectSettingsFragment(fragment);
    }

    @Override
    public void inject(WhiteListIpsFragment fragment) {
      injectWhiteListIpsFragment(fragment);
    }

    /**
     * Called with an AbstractDownloadService reference, including a DownloadService passed through
     * that type, this fills the three download fields.
     */
    @Override
    public void inject(AbstractDownloadService downloadService) {
      injectAbstractDownloadService(downloadService);
    }

    /**
     * Chosen over the AbstractDownloadService overload when the argument's static type is
     * DownloadService.
     */
    @Override
    public void inject(DownloadService service) {
      injectDownloadService(service);
    }

    @Override
    public void inject(UploadService into) {
      injectUploadService(into);
    }

    /**
     * Same cached LocalStorage that the HTTP client, AppServerApi and presenters receive.
     */
    @Override
    public LocalStorage localStorage() {
      return provideLocalStorageProvider.get();
    }

    /**
     * Same cached executor used by ServerApi and Picasso.
     */
    @Override
    public ExecutorService executorService() {
      return provideExecutorProvider.get();
    }

    /**
     * This activity gets no presenter, only the shared LocalStorage.
     */
    private InitialProfileActivity injectInitialProfileActivity(InitialProfileActivity instance) {
      InitialProfileActivity_MembersInjector.injectLocalStorage(instance, provideLocalStorageProvider.get());
      return instance;
    }

    private FilesActivity injectFilesActivity(FilesActivity instance) {
      // A new presenter is built on every injection. A recreated activity therefore gets a fresh
      // presenter but the same shared services.
      FilesActivity_MembersInjector.injectPresenter(instance, filesPresenter());
      return instance;
    }

    private ChangeEmailFragment injectChangeEmailFragment(ChangeEmailFragment instance) {
      // The fragment helpers from here on follow one pattern: build a new presenter through its
      // private method and hand it to the fragment's members injector.
      ChangeEmailFragment_MembersInjector.injectPresenter(instance, changeEmailPresenter());
      return instance;
    }

    private ChangePasswordFragment injectChangePasswordFragment(ChangePasswordFragment instance) {
      ChangePasswordFragment_MembersInjector.injectPresenter(instance, changePasswordPresenter());
      return instance;
    }

    private DownloadedFragment injectDownloadedFragment(DownloadedFragment instance) {
      DownloadedFragment_MembersInjector.injectPresenter(instance, downloadedPresenter());
      return instance;
    }

    private InitialProfileFragment injectInitialProfileFragment(InitialProfileFragment instance) {
      InitialProfileFragment_MembersInjector.injectPresenter(instance, initialProfilePresenter());
      return instance;
    }

    private LoginFragment injectLoginFragment(LoginFragment instance) {
      LoginFragment_MembersInjector.injectPresenter(instance, loginPresenter());
      return instance;
    }

    private MyFilesFragment injectMyFilesFragment(MyFilesFragment instance) {
      // Injecting MyFilesFragment is the point where the database stack is first opened if nothing
      // else has requested it yet.
      MyFilesFragment_MembersInjector.injectPresenter(instance, myFilesPresenter());
      return instance;
    }

    private PremiumFragment injectPremiumFragment(PremiumFragment instance) {
      PremiumFragment_MembersInjector.injectPresenter(instance, premiumPresenter());
      return instance;
    }

    private ProfileFragment injectProfileFragment(ProfileFragment instance) {
      ProfileFragment_MembersInjector.injectPresenter(instance, profilePresenter());
      return instance;
    }

    private RegistrationFragment injectRegistrationFragment(RegistrationFragment instance) {
      RegistrationFragment_MembersInjector.injectPresenter(instance, registrationPresenter());
      return instance;
    }

    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectPresenter(instance, settingsPresenter());
      return instance;
    }

    private WhiteListIpsFragment injectWhiteListIpsFragment(WhiteListIpsFragment instance) {
      WhiteListIpsFragment_MembersInjector.injectPresenter(instance, whiteListIpsPresenter());
      return instance;
    }

    /**
     * Fills AppServerApi, LocalStorage and the downloads table. All three are shared instances, so
     * every download service injected by this component sees the same downloads table.
     */
    private AbstractDownloadService injectAbstractDownloadService(AbstractDownloadService instance) {
      AbstractDownloadService_MembersInjector.injectServerApi(instance, provideAppServerApiProvider.get());
      AbstractDownloadService_MembersInjector.injectLocalStorage(instance, provideLocalStorageProvider.get());
      AbstractDownloadService_MembersInjector.injectDownloadsTable(instance, provideDownloadsTableProvider.get());
      return instance;
    }

    /**
     * Uses the AbstractDownloadService injector on a DownloadService. It sets the same three
     * fields and nothing else.
     */
    private DownloadService injectDownloadService(DownloadService instance) {
      AbstractDownloadService_MembersInjector.injectServerApi(instance, provideAppServerApiProvider.get());
      AbstractDownloadService_MembersInjector.injectLocalStorage(instance, provideLocalStorageProvider.get());
      AbstractDownloadService_MembersInjector.injectDownloadsTable(instance, provideDownloadsTableProvider.get());
      return instance;
    }

    /**
     * The upload service receives AppServerApi and LocalStorage but no table, so injecting it
     * never opens the database.
     */
    private UploadService injectUploadService(UploadService instance) {
      UploadService_MembersInjector.injectServerApi(instance, provideAppServerApiProvider.get());
      UploadService_MembersInjector.injectLocalStorage(instance, provideLocalStorageProvider.get());
      return instance;
    }
  }
}
