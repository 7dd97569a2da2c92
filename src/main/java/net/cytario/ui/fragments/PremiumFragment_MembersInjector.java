/*
 * Dagger members injector for PremiumFragment: it keeps a presenter provider, and injectMembers
 * passes one presenter from it to the static injectPresenter.
 */
package net.cytario.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cytario.ui.presenters.PremiumPresenter;

/**
 * Sets PremiumFragment.presenter directly, so the field must stay non-private and keep its
 * name and type.
 */
public final class PremiumFragment_MembersInjector implements MembersInjector<PremiumFragment> {
    private final Provider<PremiumPresenter> presenterProvider;

    public PremiumFragment_MembersInjector(Provider<PremiumPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PremiumFragment> create(Provider<PremiumPresenter> presenterProvider) {
        return new PremiumFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(PremiumFragment instance) {
        // Each call takes a new value from the provider; whether it is the same presenter depends
        // on the provider's scope.
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(PremiumFragment instance, PremiumPresenter presenter) {
        instance.presenter = presenter;
    }
}
