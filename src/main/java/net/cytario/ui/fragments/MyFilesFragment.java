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

import javax.inject.Inject;

import net.cytario.R;
import net.cytario.application.RapidApplication;
import net.cytario.ui.dialogs.DeleteMultiSelectDialog;
import net.cytario.ui.dialogs.SortingByDialog;
import net.cytario.ui.presenters.MyFilesPresenter;

/**
 * Folders and files of the current folder; every action runs through the presenter.
 */
public class MyFilesFragment extends Fragment implements MyFilesPresenter.MvpView {

    /**
     * Log tag.
     */
    public static final String TAG = MyFilesFragment.class.getSimpleName();

    /**
     * My files view presenter.
     */
    @Inject
    MyFilesPresenter presenter;

    @BindView(R.id.my_files_list)
    RecyclerView recyclerView;

    @BindView(R.id.my_files_empty_view)
    View emptyView;

    @BindView(R.id.my_files_progress)
    View progressView;

    @BindView(R.id.my_files_reload_button)
    View reloadButton;

    /**
     * Copy here / move here panel, shown while items wait to be copied or moved.
     */
    @BindView(R.id.my_files_copy_move_panel)
    View copyMovePanel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_files, container, false);
        // Injection comes before onAttachView, which uses presenter.
        RapidApplication.getComponent(getContext()).inject(this);
        // The presenter builds its adapter on attach, so the list is given it afterwards.
        presenter.onAttachView(this, this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(presenter.getAdapter());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A restored state reuses the saved folder instead of loading the root again.
        if (savedInstanceState != null)
            presenter.onRestoreInstanceState(savedInstanceState);
        else presenter.getCurrentFolder();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with onAttachView in onCreateView; a recreated view attaches again.
        presenter.onDetachView();
    }

    /**
     * Progress replaces the list until showEmptyView or showReloadButton is called.
     */
    @Override
    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
        reloadButton.setVisibility(View.GONE);
        recyclerView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showReloadButton() {
        // The list and empty view go INVISIBLE, not GONE, so they keep their layout space while
        // reload shows.
        progressView.setVisibility(View.GONE);
        reloadButton.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showCopyMovePanel(boolean show) {
        // GONE frees the panel's space while nothing waits to be copied or moved.
        copyMovePanel.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSortingByDialog(String sortDirection, String sortColumn) {
        // Uses the activity's fragment manager, so this must run only while the fragment is
        // attached.
        SortingByDialog.newInstance(sortDirection, sortColumn).show(getActivity().getSupportFragmentManager(), SortingByDialog.TAG);
    }

    @Override
    public void showDeleteMultiSelectDialog() {
        DeleteMultiSelectDialog.newInstance().show(getActivity().getSupportFragmentManager(), DeleteMultiSelectDialog.TAG);
    }

    /**
     * Shows the list, or the empty view in its place; either way the progress and reload button
     * go away.
     */
    @Override
    public void showEmptyView(boolean show) {
        progressView.setVisibility(View.GONE);
        reloadButton.setVisibility(View.GONE);
        recyclerView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        emptyView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick(R.id.my_files_reload_button)
    void onReloadClick() {
        // Loads the current folder again after a failure brought up this button.
        presenter.getCurrentFolder();
    }

    /**
     * The copy and move buttons sit on copyMovePanel; the presenter holds the items waiting to go.
     */
    @OnClick(R.id.my_files_copy_button)
    void onCopyClick() {
        presenter.copyItems();
    }

    @OnClick(R.id.my_files_move_button)
    void onMoveClick() {
        presenter.moveItems();
    }
}
