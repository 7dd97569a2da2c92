/*
 * Shows, adds and deletes whitelisted IPs through the server API, keeping the last fetched list in
 * ipList as a cache. list() gives the view an adapter built from the cache, or fetches from the
 * server when the cache is null. A successful delete and any add response clear the cache and call
 * list() again. Add requests arrive as local broadcasts, through a receiver that onAttachView
 * registers and onDetachView unregisters. onSaveInstanceState and onRestoreInstanceState move the
 * cache through a Bundle with Parcels, and the restore calls list(), so the view must already be
 * attached.
 */
package net.cytario.ui.presenters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.server.AppServerApi;
import net.cytario.server.models.WhiteIpListObject;
import net.cytario.ui.adapters.WhiteListIpAdapter;
import net.cytario.ui.dialogs.AddWhiteIpDialog;

import org.parceler.Parcels;

import timber.log.Timber;

public class WhiteListIpsPresenter extends FragmentPresenter<WhiteListIpsPresenter.MvpView> {

    /**
     * Bundle key under which the cached list is saved and restored.
     */
    public static final String ARG_IP_LIST = "net.cytario.ui.fragments.ARG_IP_LIST";
    /**
     * The only action the receiver's filter accepts; its intent carries the IP string under
     * AddWhiteIpDialog.ARG_IP.
     */
    public static final String ACTION_DIALOG_ADD_IP = "net.cytario.ui.dialogs.ACTION_DIALOG_ADD_IP";

    private final AppServerApi serverApi;

    /**
     * Cache of the server list; null means "not loaded", which makes list() fetch.
     */
    private List<WhiteIpListObject.Ip> ipList;

    /**
     * Kept in a field so onDetachView unregisters the same instance that was registered.
     */
    private BroadcastReceiver eventsReceiver;

    @Inject
    public WhiteListIpsPresenter(Context context, AppServerApi serverApi) {
        super(context);
        this.serverApi = serverApi;
    }

    @Override
    public void onAttachView(MvpView mvpView, Fragment fragment, View rootView) {
        super.onAttachView(mvpView, fragment, rootView);
        // Each attach builds and registers a new receiver, so every attach needs a matching detach
        // to avoid duplicate add requests.
        registerReceiver();
    }

    public void onRestoreInstanceState(Bundle bundle) {
        ipList = Parcels.unwrap(bundle.getParcelable(ARG_IP_LIST));
        Timber.i("restoring state: %s", ipList != null ? ipList.size() : 0);
        // If the restored list is null, this call fetches it; either way mvpView is used, so the
        // view must be attached first.
        list();
    }

    public void onSaveInstanceState(Bundle bundle) {
        bundle.putParcelable(ARG_IP_LIST, Parcels.wrap(ipList));
    }

    @Override
    public void onDetachView() {
        super.onDetachView();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(eventsReceiver);
    }

    public void list() {
        if (ipList != null) {
            // A new adapter is built on every call, even when the cache is unchanged.
            mvpView.setAdapter(getAdapter(ipList));
        } else {
            showProgress();
            addSubscription(serverApi.whiteIpList()
                    .subscribe(result -> {
                        hideProgress();
                        if (AppServerApi.isValidatedStatus(result.getStatus())) {
                            ipList = result.getIps();
                            mvpView.setAdapter(getAdapter(result.getIps()));
                        } else {
                            // For a status that isValidatedStatus rejects, the status goes to
                            // filesListener.checkSession with a callback that reruns list().
                            filesListener.checkSession(result.getStatus(), this::list);
                        }
                    }, error -> {
                        hideProgress();
                        // Fetch errors are only logged; unlike delete and add, no toast is shown
                        // and the cache stays null.
                        Timber.e(error.getMessage());
                    }));
        }
    }

    public void deleteIp(final WhiteIpListObject.Ip ip) {
        showProgress();
        addSubscription(serverApi.whiteIpDelete(ip.getId())
                .subscribe(result -> {
                    hideProgress();
                    if (AppServerApi.isValidatedStatus(result.getStatus())) {
                        // A validated status that still reports failures logs the first error and
                        // keeps the cache, so the shown list is not reloaded.
                        if (result.noFails()) {
                            // The cache is dropped so list() fetches the changed list again.
                            ipList = null;
                            list();
                        } else {
                            Timber.e(result.getFirstError());
                            showToast(R.string.white_list_ips_error_deleting);
                        }
                    } else {
                        // The callback captures the same ip, so rerunning it repeats the delete of
                        // that entry.
                        filesListener.checkSession(result.getStatus(), () -> deleteIp(ip));
                    }
                }, error -> {
                    hideProgress();
                    Timber.e(error.getMessage());
                    showToast(R.string.white_list_ips_error_deleting);
                }));
    }

    /**
     * Called from the broadcast receiver with the dialog's IP string; the result status is not
     * checked, any response drops the cache and leads to a reload.
     */
    public void addIp(String ip) {
        showProgress();
        addSubscription(serverApi.whiteIpCreate(ip)
                .subscribe(result -> {
                    hideProgress();
                    ipList = null;
                    list();
                }, error -> {
                    hideProgress();
                    Timber.e(error.getMessage());
                    showToast(R.string.white_list_ips_error_adding);
                }));
    }

    private RecyclerView.Adapter<WhiteListIpAdapter.ViewHolderItem> getAdapter(List<WhiteIpListObject.Ip> ips) {
        WhiteListIpAdapter adapter = new WhiteListIpAdapter(context, ips);
        // Each row's item event is routed to deleteIp with that row's Ip.
        adapter.setOnItemEventListener(this::deleteIp);
        return adapter;
    }

    public interface MvpView {

        void setAdapter(RecyclerView.Adapter<WhiteListIpAdapter.ViewHolderItem> adapter);
    }

    private void registerReceiver() {
        eventsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();

                // Only ACTION_DIALOG_ADD_IP is handled; since the filter adds no other action, the
                // switch has nothing else to match.
                switch (action) {
                    case ACTION_DIALOG_ADD_IP:
                        addIp(intent.getStringExtra(AddWhiteIpDialog.ARG_IP));
                        break;
                }
            }
        };
        final IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DIALOG_ADD_IP);
        LocalBroadcastManager.getInstance(context).registerReceiver(eventsReceiver, filter);
    }
}
