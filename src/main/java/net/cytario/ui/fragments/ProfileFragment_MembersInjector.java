/*
 * Injects the presenter into a ProfileFragment. The constructor or create keeps a Provider of
 * ProfilePresenter. Each injectMembers call asks that provider for a value and passes it to the
 * static injectPresenter, which writes the field.
 */
package net.cytario.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cytario.ui.presenters.ProfilePresenter;

/**
 * Sets ProfileFragment.presenter directly, so the field must stay non-private and keep its
 * name and type.
 */
public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
    private final Provider<ProfilePresenter> presenterProvider;

    public ProfileFragment_MembersInjector(Provider<ProfilePresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ProfileFragment> create(Provider<ProfilePresenter> presenterProvider) {
        return new ProfileFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ProfileFragment instance) {
        // Runs once per call, so injecting the same fragment again replaces its presenter with
        // whatever the provider returns at that time.
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(ProfileFragment instance, ProfilePresenter presenter) {
        instance.presenter = presenter;
    }
}
