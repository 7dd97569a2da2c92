/*
 * Lists downloaded files in a RecyclerView and swaps in an empty-state view when there are none.
 * onCreateView fills and attaches the presenter, then configures the list. The presenter passes
 * the files in through initList, and onDestroyView detaches it.
 */
package net.cytario.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.application.RapidApplication;
import net.cytario.ui.adapters.DownloadedAdapter;
import net.cytario.ui.presenters.DownloadedPresenter;

/**
 * Downloaded files list fragment.
 */
public class DownloadedFragment extends Fragment implements DownloadedPresenter.MvpView {

    /**
     * Log tag.
     */
    public static final String TAG = DownloadedFragment.class.getSimpleName();

    /**
     * Downloaded files list view presenter.
     */
    @Inject
    DownloadedPresenter presenter;

    /**
     * RecyclerView with all downloaded files.
     */
    @BindView(R.id.downloaded_list)
    RecyclerView recyclerView;

    /**
     * View empty.
     */
    @BindView(R.id.view_empty)
    View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downloaded, container, false);
        RapidApplication.getComponent(getContext()).inject(this);
        presenter.onAttachView(this, this, view);
        // recyclerView is used right after onAttachView, so it must already be bound by then. A
        // fixed size tells RecyclerView that changes to the adapter's contents do not change its
        // own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDetachView();
    }

    @Override
    public void initList(List<File> files) {
        // Each call builds a new adapter over the given list instead of updating the old one. The
        // list must not be null, because isEmpty is called on it.
        recyclerView.setAdapter(new DownloadedAdapter(getContext(), files));
        showEmptyView(files.isEmpty());
    }

    /**
     * Show or hide empty view.
     *
     * @param visible if true show empty view
     */
    private void showEmptyView(boolean visible) {
        // Exactly one of the two views is visible. With an empty list the RecyclerView goes
        // INVISIBLE and the empty view VISIBLE; otherwise it is the reverse. Both keep their
        // layout space.
        recyclerView.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        emptyView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
