/*
 * Builds WhiteListIpsPresenter instances for Dagger from two providers. Each get() pulls a Context
 * and an AppServerApi from them and passes both to newInstance, which calls the presenter's
 * injected constructor. create() wraps providers in a new factory, and newInstance can also be
 * called directly with values already resolved.
 */
package net.cytario.ui.presenters;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.cytario.server.AppServerApi;

public final class WhiteListIpsPresenter_Factory implements Factory<WhiteListIpsPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AppServerApi> serverApiProvider;

  public WhiteListIpsPresenter_Factory(Provider<Context> contextProvider,
      Provider<AppServerApi> serverApiProvider) {
    this.contextProvider = contextProvider;
    this.serverApiProvider = serverApiProvider;
  }

  @Override
  public WhiteListIpsPresenter get() {
    return newInstance(contextProvider.get(), serverApiProvider.get());
  }

  public static WhiteListIpsPresenter_Factory create(Provider<Context> contextProvider,
      Provider<AppServerApi> serverApiProvider) {
    return new WhiteListIpsPresenter_Factory(contextProvider, serverApiProvider);
  }

  public static WhiteListIpsPresenter newInstance(Context context, AppServerApi serverApi) {
    return new WhiteListIpsPresenter(context, serverApi);
  }
}
