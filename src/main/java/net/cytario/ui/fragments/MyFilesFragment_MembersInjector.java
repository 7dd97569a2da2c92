/*
 * Dagger members injector for MyFilesFragment: it keeps a presenter provider and, on
 * injectMembers, takes a presenter from it and passes it to the static injectPresenter.
 */
package net.cytario.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cytario.ui.presenters.MyFilesPresenter;

/**
 * Sets the presenter on a MyFilesFragment. One provider result is used per injectMembers call.
 */
public final class MyFilesFragment_MembersInjector implements MembersInjector<MyFilesFragment> {
  private final Provider<MyFilesPresenter> presenterProvider;

  public MyFilesFragment_MembersInjector(Provider<MyFilesPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyFilesFragment> create(
      Provider<MyFilesPresenter> presenterProvider) {
    return new MyFilesFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyFilesFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes MyFilesFragment.presenter directly, so that field must stay non-private with this type.
   */
  public static void injectPresenter(MyFilesFragment instance, MyFilesPresenter presenter) {
    instance.presenter = presenter;
  }
}
