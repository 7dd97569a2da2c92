/*
 * Dagger members injector for InitialProfileActivity: it holds a LocalStorage provider, and each
 * injectMembers call takes one value from it and stores it through the static injectLocalStorage.
 */
package net.cytario.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cytario.utils.LocalStorage;

/**
 * Sets the local storage on an InitialProfileActivity from one provider call per injectMembers.
 */
public final class InitialProfileActivity_MembersInjector implements MembersInjector<InitialProfileActivity> {
  private final Provider<LocalStorage> localStorageProvider;

  public InitialProfileActivity_MembersInjector(Provider<LocalStorage> localStorageProvider) {
    this.localStorageProvider = localStorageProvider;
  }

  public static MembersInjector<InitialProfileActivity> create(
      Provider<LocalStorage> localStorageProvider) {
    return new InitialProfileActivity_MembersInjector(localStorageProvider);
  }

  @Override
  public void injectMembers(InitialProfileActivity instance) {
    injectLocalStorage(instance, localStorageProvider.get());
  }

  /**
   * Assigns the field directly, so InitialProfileActivity.localStorage must stay non-private and
   * keep its type.
   */
  public static void injectLocalStorage(InitialProfileActivity instance, LocalStorage localStorage) {
    instance.localStorage = localStorage;
  }
}
