/*
 * Screen listing premium tariffs. After Dagger injects the presenter, it is attached to the
 * inflated view, and the presenter either restores saved tariffs or loads them. It then calls back
 * initAdapter with the list or showReloadButton on failure. A tapped tariff opens PremiumDialog on
 * the activity's fragment manager.
 */
package net.cytario.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.application.RapidApplication;
import net.cytario.server.models.PremiumTariffsObject;
import net.cytario.ui.adapters.PremiumAdapter;
import net.cytario.ui.dialogs.PremiumDialog;
import net.cytario.ui.presenters.PremiumPresenter;

/**
 * Premium tariffs list; a tapped tariff opens PremiumDialog, from where it can be bought.
 */
public class PremiumFragment extends Fragment implements PremiumPresenter.MvpView {

    public static final String TAG = "PremiumFragment";

    @BindView(R.id.premium_list) RecyclerView listView;
    @BindView(R.id.premium_reload_button) View reloadButton;

    @Inject PremiumPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_premium, container, false);
        // Injection has to come first, because the next line uses the presenter.
        RapidApplication.getComponent(getContext()).inject(this);
        presenter.onAttachView(this, this, view);
        // Only the layout manager is set here; the adapter arrives later through initAdapter, once
        // tariffs are known.
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // onAttachView already ran in onCreateView, so the presenter has its view before it
        // restores or loads.
        super.onActivityCreated(savedInstanceState);
        // A restored state gives the presenter its saved tariffs; a fresh start loads them.
        if (savedInstanceState != null)
            presenter.onRestoreInstanceState(savedInstanceState);
        else presenter.updateTariffs();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    /**
     * Each call builds a new adapter and replaces the old one, passing the presenter's
     * subscription flag so the adapter can show tariffs accordingly.
     */
    @Override
    public void initAdapter(List<PremiumTariffsObject.Tariff> tariffs) {
        reloadButton.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        PremiumAdapter adapter = new PremiumAdapter(getContext(), tariffs, presenter.isSubscriptionEnabled());
        // The dialog is shown on the activity's fragment manager, not this fragment's child
        // manager, and gets the tapped tariff.
        adapter.setOnItemClickListener(item ->
                PremiumDialog.newInstance(item).show(getActivity().getSupportFragmentManager(), PremiumDialog.TAG));
        listView.setAdapter(adapter);
    }

    @Override
    public void showReloadButton() {
        // INVISIBLE keeps the list's space in the layout while the reload button is shown.
        listView.setVisibility(View.INVISIBLE);
        reloadButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here matches attaching in onCreateView, so the presenter never calls back into
        // views that are gone.
        presenter.onDetachView();
    }

    @OnClick(R.id.premium_reload_button)
    void onReloadClick() {
        // The button is hidden before reloading; it reappears only if the presenter calls
        // showReloadButton again, and the list shows on initAdapter.
        reloadButton.setVisibility(View.GONE);
        presenter.updateTariffs();
    }
}
