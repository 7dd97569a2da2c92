/*
 * Supplies ChangePasswordPresenter instances to Dagger from three providers: Context, AppServerApi
 * and LocalStorage. create only stores the providers; each get() asks all three for their current
 * values and constructs a fresh presenter, so whether presenters share a LocalStorage or server
 * API depends on the providers' scopes. newInstance builds a presenter directly from given values
 * without touching any provider.
 */
package net.cytario.ui.presenters;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.cytario.server.AppServerApi;
import net.cytario.utils.LocalStorage;

public final class ChangePasswordPresenter_Factory implements Factory<ChangePasswordPresenter> {
    private final Provider<Context> contextProvider;

    private final Provider<AppServerApi> serverApiProvider;

    private final Provider<LocalStorage> localStorageProvider;

    public ChangePasswordPresenter_Factory(
            Provider<Context> contextProvider, Provider<AppServerApi> serverApiProvider, Provider<LocalStorage> localStorageProvider) {
        this.contextProvider = contextProvider;
        this.serverApiProvider = serverApiProvider;
        this.localStorageProvider = localStorageProvider;
    }

    @Override
    public ChangePasswordPresenter get() {
        // Called once per injection; a new presenter results every time.
        return newInstance(contextProvider.get(), serverApiProvider.get(), localStorageProvider.get());
    }

    public static ChangePasswordPresenter_Factory create(
            Provider<Context> contextProvider, Provider<AppServerApi> serverApiProvider, Provider<LocalStorage> localStorageProvider) {
        return new ChangePasswordPresenter_Factory(
                contextProvider,
                serverApiProvider,
                localStorageProvider
        );
    }

    /**
     * Argument order must match the presenter constructor: context, server API, then local
     * storage.
     */
    public static ChangePasswordPresenter newInstance(Context context,
                                                      AppServerApi serverApi, LocalStorage localStorage) {
        return new ChangePasswordPresenter(
                context,
                serverApi,
                localStorage
        );
    }
}
