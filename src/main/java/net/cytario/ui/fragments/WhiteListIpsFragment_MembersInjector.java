/*
 * Sets the presenter field of a whitelist fragment from a provider when that fragment's members
 * are injected.
 */
package net.cytario.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cytario.ui.presenters.WhiteListIpsPresenter;

public final class WhiteListIpsFragment_MembersInjector implements MembersInjector<WhiteListIpsFragment> {
    private final Provider<WhiteListIpsPresenter> presenterProvider;

    public WhiteListIpsFragment_MembersInjector(Provider<WhiteListIpsPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<WhiteListIpsFragment> create(Provider<WhiteListIpsPresenter> presenterProvider) {
        return new WhiteListIpsFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(WhiteListIpsFragment instance) {
        // One presenter is taken from the provider per call; the provider decides whether
        // instances are shared.
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(WhiteListIpsFragment instance, WhiteListIpsPresenter presenter) {
        // Possible because presenter has package access and both classes share a package.
        instance.presenter = presenter;
    }
}
