/*
 * Shows a menu of actions for one file or folder and turns each choice into either a local
 * broadcast or a follow-up dialog. newInstance packs the item's id, name, description and file
 * flag into fragment arguments, and onCreateView reads them back into fields after binding the
 * views. The click handlers then use those fields. Move, download and share-link go through
 * sendBroadcast, which wraps the single item in a one-element list. Rename and delete open their
 * own dialogs with the same id, name and flag. Every handler dismisses this dialog after acting.
 */
package net.cytario.ui.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.cytario.R;
import net.cytario.ui.presenters.MyFilesPresenter;

import org.parceler.Parcels;

public class ActionDialog extends BaseDialog {
    public static final String TAG = ActionDialog.class.getSimpleName();
    /**
     * These are argument keys. DeleteDialog declares the same strings, but each dialog reads only
     * from its own arguments Bundle.
     */
    private static final String ARG_ID = "net.cytario.ui.dialogs.ARG_ID";
    private static final String ARG_NAME = "net.cytario.ui.dialogs.ARG_NAME";
    private static final String ARG_DESCRIPTION = "net.cytario.ui.dialogs.ARG_DESCRIPTION";
    private static final String ARG_IS_FILE = "net.cytario.ui.dialogs.ARG_IS_FILE";

    @BindView(R.id.dialog_item_icon) ImageView itemIcon;
    @BindView(R.id.dialog_item_title) TextView itemTitle;
    @BindView(R.id.dialog_item_description) TextView itemDescription;

    @BindView(R.id.dialog_download_button) View downloadButton;
    @BindView(R.id.dialog_empty_button) View emptyButton;

    /**
     * These are copied from the arguments in onCreateView and read by the click handlers, so they
     * hold values only once the view has been created.
     */
    private boolean isFile;
    private String id;
    private String name;

    /**
     * Returns the fragment without showing it; the caller shows it. The values travel in the
     * arguments Bundle because arguments are restored when the fragment is recreated, while plain
     * fields are not.
     */
    public static DialogFragment newInstance(String id, String name, String description, boolean isFile) {
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        args.putString(ARG_NAME, name);
        args.putString(ARG_DESCRIPTION, description);
        args.putBoolean(ARG_IS_FILE, isFile);

        DialogFragment fragment = new ActionDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_action, container, false);
        // Binding must happen before the fields below are touched; BaseDialog.onDestroyView
        // unbinds it.
        unbinder = ButterKnife.bind(this, v);

        id = getArguments().getString(ARG_ID);
        isFile = getArguments().getBoolean(ARG_IS_FILE);
        name = getArguments().getString(ARG_NAME);
        itemTitle.setText(name);
        itemDescription.setText(getArguments().getString(ARG_DESCRIPTION));

        // For folders the download button is hidden. The empty button is hidden too when the
        // layout has one. The binding looks the empty button up as optional, so it can be null,
        // hence the check.
        if(isFile) {
            itemIcon.setImageResource(R.drawable.list_icon_file);
        } else {
            itemIcon.setImageResource(R.drawable.list_icon_folder);
            downloadButton.setVisibility(View.GONE);
            if(emptyButton != null) {
                emptyButton.setVisibility(View.GONE);
            }
        }

        return v;
    }

    @OnClick(R.id.dialog_move_button)
    void onMoveClick() {
        sendBroadcast(MyFilesPresenter.ACTION_ITEM_MOVE);
    }

    @OnClick(R.id.dialog_rename_button)
    void onRenameClick() {
        // The follow-up dialog is shown through the activity's fragment manager rather than this
        // fragment's child manager, so it outlives this dialog, which is dismissed right after.
        RenameDialog.newInstance(id, name, isFile).show(getActivity().getSupportFragmentManager(), RenameDialog.TAG);
        dismiss();
    }

    @OnClick(R.id.dialog_download_button)
    void onDownloadClick() {
        sendBroadcast(MyFilesPresenter.ACTION_ITEM_DOWNLOAD);
    }

    @OnClick(R.id.dialog_share_link_button)
    void onShareLinkClick() {
        sendBroadcast(MyFilesPresenter.ACTION_ITEM_SHARE_LINK);
    }

    @OnClick(R.id.dialog_delete_button)
    void onDeleteClick() {
        DeleteDialog.newInstance(id, name, isFile).show(getActivity().getSupportFragmentManager(), DeleteDialog.TAG);
        dismiss();
    }

    /**
     * Builds the broadcast for move, download and share-link. It holds a one-element list with
     * this item, wrapped by Parcels so it fits in the Intent extras, plus the action mode. The
     * action string alone selects which receiver reacts.
     */
    private void sendBroadcast(String action) {
        List<MyFilesPresenter.Item> items = new ArrayList<>(1);
        items.add(new MyFilesPresenter.Item(id, isFile));

        Intent intent = new Intent(action);
        intent.putExtra(MyFilesPresenter.ARG_ITEMS, Parcels.wrap(items));
        // action mode 1: act on the single item passed in the extras
        intent.putExtra(MyFilesPresenter.ARG_ACTION_MODE, 1);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        dismiss();
    }
}
