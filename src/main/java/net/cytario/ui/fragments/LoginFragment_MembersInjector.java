/*
 * Puts a Provider-supplied presenter into LoginFragment, either through injectMembers or through
 * the static injectPresenter.
 */
package net.cytario.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cytario.ui.presenters.LoginPresenter;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<LoginPresenter> presenterProvider;

  public LoginFragment_MembersInjector(Provider<LoginPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<LoginPresenter> presenterProvider) {
    return new LoginFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // A presenter is requested from the provider on each call and replaces the current field
    // value.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(LoginFragment instance, LoginPresenter presenter) {
    // Direct write to the package-private field, allowed by the shared package.
    instance.presenter = presenter;
  }
}
