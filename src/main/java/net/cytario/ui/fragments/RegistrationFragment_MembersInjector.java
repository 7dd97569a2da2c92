/*
 * Sets the presenter field of a registration fragment from a provider when that fragment's members
 * are injected.
 */
package net.cytario.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cytario.ui.presenters.RegistrationPresenter;

public final class RegistrationFragment_MembersInjector implements MembersInjector<RegistrationFragment> {
    private final Provider<RegistrationPresenter> presenterProvider;

    public RegistrationFragment_MembersInjector(Provider<RegistrationPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<RegistrationFragment> create(Provider<RegistrationPresenter> presenterProvider) {
        return new RegistrationFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(RegistrationFragment instance) {
        // One get per injectMembers call, so each injected fragment receives whatever instance the
        // provider returns at that moment.
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(RegistrationFragment instance, RegistrationPresenter presenter) {
        // A direct field write works because presenter has package access and this class shares
        // its package.
        instance.presenter = presenter;
    }
}
