/*
 * Gives InitialProfileFragment its presenter from a Provider, either through injectMembers or
 * through the static injectPresenter when a presenter is already in hand.
 */
package net.cytario.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cytario.ui.presenters.InitialProfilePresenter;

public final class InitialProfileFragment_MembersInjector implements MembersInjector<InitialProfileFragment> {
  private final Provider<InitialProfilePresenter> presenterProvider;

  public InitialProfileFragment_MembersInjector(
      Provider<InitialProfilePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<InitialProfileFragment> create(
      Provider<InitialProfilePresenter> presenterProvider) {
    return new InitialProfileFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(InitialProfileFragment instance) {
    // Fetches from the provider on every call, so repeated injection overwrites the field.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(InitialProfileFragment instance,
      InitialProfilePresenter presenter) {
    // Sets the package-private field directly, possible only because both classes are in one
    // package.
    instance.presenter = presenter;
  }
}
