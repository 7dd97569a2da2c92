/*
 * Sets the presenter field of a settings fragment from a provider when that fragment's members are
 * injected.
 */
package net.cytario.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cytario.ui.presenters.SettingsPresenter;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
    private final Provider<SettingsPresenter> presenterProvider;

    public SettingsFragment_MembersInjector(Provider<SettingsPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SettingsFragment> create(Provider<SettingsPresenter> presenterProvider) {
        return new SettingsFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(SettingsFragment instance) {
        // Each call takes one presenter from the provider; whether that instance is shared depends
        // on the provider.
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(SettingsFragment instance, SettingsPresenter presenter) {
        // Allowed because presenter has package access and this class is in the same package.
        instance.presenter = presenter;
    }
}
