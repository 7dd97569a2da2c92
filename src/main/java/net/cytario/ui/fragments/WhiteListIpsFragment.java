/*
 * Shows a vertical list whose adapter the injected presenter supplies through setAdapter.
 * onCreateView injects and attaches the presenter, then gives the list a layout manager.
 * onActivityCreated either restores presenter state from the saved bundle or asks the presenter to
 * list the entries. onDestroyView detaches the presenter.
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

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.application.RapidApplication;
import net.cytario.ui.adapters.WhiteListIpAdapter;
import net.cytario.ui.presenters.WhiteListIpsPresenter;

public class WhiteListIpsFragment extends Fragment implements WhiteListIpsPresenter.MvpView {

    public static final String TAG = "WhiteListIpsFragment";

    @BindView(R.id.white_ip_list) RecyclerView listView;

    @Inject WhiteListIpsPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_white_list_ips, container, false);
        RapidApplication.getComponent(getContext()).inject(this);
        presenter.onAttachView(this, this, view);

        // listView is used right after onAttachView, so it must already be bound by then. The
        // layout manager is set before any adapter can arrive.
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        // Vertical is LinearLayoutManager's default; this call only makes it explicit.
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(lm);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On recreation the presenter restores from the bundle; otherwise list loads the entries.
        if (savedInstanceState != null)
            presenter.onRestoreInstanceState(savedInstanceState);
        else presenter.list();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter<WhiteListIpAdapter.ViewHolderItem> adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDetachView();
    }
}
