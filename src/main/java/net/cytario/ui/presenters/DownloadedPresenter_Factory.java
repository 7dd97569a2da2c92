/*
 * Supplies DownloadedPresenter instances to Dagger from a Context provider and a LocalStorage
 * provider. create only stores the providers, and newInstance builds a presenter from given values
 * without them.
 */
package net.cytario.ui.presenters;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.cytario.utils.LocalStorage;

public final class DownloadedPresenter_Factory implements Factory<DownloadedPresenter> {
    private final Provider<Context> contextProvider;

    private final Provider<LocalStorage> localStorageProvider;

    public DownloadedPresenter_Factory(
            Provider<Context> contextProvider, Provider<LocalStorage> localStorageProvider) {
        this.contextProvider = contextProvider;
        this.localStorageProvider = localStorageProvider;
    }

    @Override
    public DownloadedPresenter get() {
        // Each call pulls current values from both providers and builds a new presenter.
        return newInstance(contextProvider.get(), localStorageProvider.get());
    }

    public static DownloadedPresenter_Factory create(
            Provider<Context> contextProvider, Provider<LocalStorage> localStorageProvider) {
        return new DownloadedPresenter_Factory(
                contextProvider, localStorageProvider);
    }

    public static DownloadedPresenter newInstance(Context context, LocalStorage localStorage) {
        return new DownloadedPresenter(context, localStorage);
    }
}
