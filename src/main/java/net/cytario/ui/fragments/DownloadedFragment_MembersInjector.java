/*
 * Supplies DownloadedFragment with a presenter taken from a Provider, either through injectMembers
 * or directly through the static injectPresenter.
 */
package net.cytario.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cytario.ui.presenters.DownloadedPresenter;

public final class DownloadedFragment_MembersInjector implements MembersInjector<DownloadedFragment> {
  private final Provider<DownloadedPresenter> presenterProvider;

  public DownloadedFragment_MembersInjector(Provider<DownloadedPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DownloadedFragment> create(
      Provider<DownloadedPresenter> presenterProvider) {
    return new DownloadedFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DownloadedFragment instance) {
    // The provider is queried on each injection, and the result replaces the fragment's current
    // presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DownloadedFragment instance,
      DownloadedPresenter presenter) {
    // Plain assignment to the package-private field from the same package.
    instance.presenter = presenter;
  }
}
