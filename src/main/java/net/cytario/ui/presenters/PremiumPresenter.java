/*
 * Presenter for the premium tariffs screen: it fetches the tariff list from the server, sorts it
 * and passes it to the view's adapter. It keeps the list so a recreated screen can show it again
 * without a request. updateTariffs is the entry point; with no cached list it first requests the
 * settings list and then, whatever that outcome, requests tariffs of the kind chosen by the local
 * subscription flag. The list survives recreation through onSaveInstanceState and
 * onRestoreInstanceState, and restoring calls updateTariffs itself.
 */
package net.cytario.ui.presenters;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import net.cytario.server.AppServerApi;
import net.cytario.server.models.PremiumTariffsObject;
import net.cytario.utils.LocalStorage;
import net.cytario.utils.ServerApiThrowable;

import org.parceler.Parcels;

import timber.log.Timber;

public class PremiumPresenter extends FragmentPresenter<PremiumPresenter.MvpView> {

    public static final String ARG_TARIFFS = "net.cytario.ui.fragments.ARG_TARIFFS";

    private final AppServerApi serverApi;
    private final LocalStorage localStorage;
    //Objects for saving state
    private List<PremiumTariffsObject.Tariff> tariffs;

    @Inject
    public PremiumPresenter(Context context, AppServerApi serverApi, LocalStorage localStorage) {
        super(context);
        this.serverApi = serverApi;
        this.localStorage = localStorage;
    }

    public interface MvpView {
        void initAdapter(List<PremiumTariffsObject.Tariff> tariffs);
        void showReloadButton();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        //Restoring tariffs
        Parcelable parcelable = savedInstanceState.getParcelable(ARG_TARIFFS);
        // A null result is logged as size 0 and makes updateTariffs fetch the list from the
        // server.
        tariffs = (List<PremiumTariffsObject.Tariff>) Parcels.unwrap(parcelable);
        Timber.i("restoring state: %s", tariffs != null? tariffs.size() : 0);
        updateTariffs();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //Saving tariffs
        outState.putParcelable(ARG_TARIFFS, Parcels.wrap(tariffs));
    }

    public boolean isSubscriptionEnabled() {
        return localStorage.isSubscriptionEnabled();
    }

    public void updateTariffs() {
        if (tariffs != null) {
            mvpView.initAdapter(tariffs);
        } else {
            showProgress();
            // The settings answer is discarded: both the success and the error callback go on to
            // getAndShowTariffs, so a failing settings call never blocks the tariff request.
            addSubscription(serverApi.settingsList().subscribe(
                    list -> getAndShowTariffs(),
                    e -> getAndShowTariffs()));
        }
    }

    private void getAndShowTariffs() {
        // The subscription flag is read when this runs, after the settings request has ended. true
        // asks for "subs" tariffs and false for "once".
        addSubscription(serverApi.getPremiumTariffs(localStorage.isSubscriptionEnabled() ?
                "subs" : "once").subscribe(
                object -> {
                    hideProgress();
                    if (AppServerApi.isValidatedStatus(object.getStatus())) {
                        tariffs = object.getTariffs();
                        // Sorts the server's list in place by Tariff's natural order before it is
                        // cached and shown.
                        Collections.sort(tariffs);
                        mvpView.initAdapter(tariffs);
                    } else {
                        filesListener.showServerErrorDialog(object.getDetails(), object.getStatus());
                    }
                },
                e -> {
                    hideProgress();
                    // A ServerApiThrowable gives the user a reload button; any other error goes to
                    // the error dialog.
                    if (e instanceof ServerApiThrowable) {
                        mvpView.showReloadButton();
                    } else {
                        filesListener.showServerErrorDialog(e);
                    }
                }
        ));
    }
}
