/*
 * Supplies ChangeEmailPresenter instances to Dagger from a Context provider and an AppServerApi
 * provider. create only stores the providers; each get() asks them for current values and builds a
 * new presenter, so sharing of dependencies depends on the providers' scopes.
 */
package net.cytario.ui.presenters;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.cytario.server.AppServerApi;

public final class ChangeEmailPresenter_Factory implements Factory<ChangeEmailPresenter> {
    private final Provider<Context> contextProvider;

    private final Provider<AppServerApi> serverApiProvider;

    public ChangeEmailPresenter_Factory(
            Provider<Context> contextProvider, Provider<AppServerApi> serverApiProvider) {
        this.contextProvider = contextProvider;
        this.serverApiProvider = serverApiProvider;
    }

    @Override
    public ChangeEmailPresenter get() {
        return newInstance(contextProvider.get(), serverApiProvider.get());
    }

    public static ChangeEmailPresenter_Factory create(
            Provider<Context> contextProvider, Provider<AppServerApi> serverApiProvider) {
        return new ChangeEmailPresenter_Factory(
                contextProvider,
                serverApiProvider
        );
    }

    /**
     * Builds a presenter from values already in hand, bypassing the providers.
     */
    public static ChangeEmailPresenter newInstance(Context context,
                                         AppServerApi serverApi) {
        return new ChangeEmailPresenter(
                context,
                serverApi
        );
    }
}
