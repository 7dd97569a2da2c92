/*
 * Fills ChangeEmailFragment's presenter field from a Provider, either through injectMembers or
 * directly through the static injectPresenter.
 */
package net.cytario.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cytario.ui.presenters.ChangeEmailPresenter;

public final class ChangeEmailFragment_MembersInjector implements MembersInjector<ChangeEmailFragment> {
  private final Provider<ChangeEmailPresenter> presenterProvider;

  public ChangeEmailFragment_MembersInjector(Provider<ChangeEmailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChangeEmailFragment> create(
      Provider<ChangeEmailPresenter> presenterProvider) {
    return new ChangeEmailFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChangeEmailFragment instance) {
    // Asks the provider for a presenter on every call, so injecting the same fragment twice
    // replaces the field.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ChangeEmailFragment instance,
      ChangeEmailPresenter presenter) {
    // A direct field write, which compiles only because presenter is package-private and this
    // class is in the same package.
    instance.presenter = presenter;
  }
}
