/*
 * Dagger members injector for FilesActivity: create or the constructor keeps a presenter provider,
 * and injectMembers asks that provider for a presenter and hands it to the static injectPresenter,
 * which writes it into the activity.
 */
package net.cytario.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cytario.ui.presenters.FilesPresenter;

/**
 * Sets the presenter on a FilesActivity from the provider. One presenter instance is fetched per
 * injectMembers call.
 */
public final class FilesActivity_MembersInjector implements MembersInjector<FilesActivity> {
  private final Provider<FilesPresenter> presenterProvider;

  public FilesActivity_MembersInjector(Provider<FilesPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FilesActivity> create(Provider<FilesPresenter> presenterProvider) {
    return new FilesActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FilesActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, so FilesActivity.presenter must stay non-private. The static form
   * also lets a caller inject a presenter it already holds.
   */
  public static void injectPresenter(FilesActivity instance, FilesPresenter presenter) {
    instance.presenter = presenter;
  }
}
