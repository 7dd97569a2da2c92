/*
 * Confirms deleting one file or folder and, on OK, broadcasts a delete for that item. newInstance
 * stores the id, name and file flag as arguments. onCreateDialog reads them, titles the dialog
 * with the name and picks the file or folder message. The item goes out as a one-element
 * Parcels-wrapped list, the same shape ActionDialog sends.
 */
package net.cytario.ui.dialogs;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import net.cytario.R;
import net.cytario.ui.presenters.MyFilesPresenter;

import org.parceler.Parcels;

public class DeleteDialog extends BaseDialog {
    public static final String TAG = DeleteDialog.class.getSimpleName();
    private static final String ARG_ID = "net.cytario.ui.dialogs.ARG_ID";
    private static final String ARG_NAME = "net.cytario.ui.dialogs.ARG_NAME";
    private static final String ARG_IS_FILE = "net.cytario.ui.dialogs.ARG_IS_FILE";

    public static DialogFragment newInstance(String id, String name, boolean isFile) {
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        args.putString(ARG_NAME, name);
        args.putBoolean(ARG_IS_FILE, isFile);

        DialogFragment fragment = new DeleteDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public AlertDialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // These are read into locals once, and the OK lambda captures them, so it sends the values
        // present when the dialog was built.
        String id = getArguments().getString(ARG_ID);
        String name = getArguments().getString(ARG_NAME);
        boolean isFile = getArguments().getBoolean(ARG_IS_FILE);

        return new AlertDialog.Builder(getContext())
                .setTitle(name)
                .setMessage(isFile ? R.string.delete_file : R.string.delete_folder)
                .setNegativeButton(R.string.delete_cancel, null)
                .setPositiveButton(R.string.delete_ok, (dialog, which) -> {
                    List<MyFilesPresenter.Item> items = new ArrayList<>(1);
                    items.add(new MyFilesPresenter.Item(id, isFile));
                    Intent intent = new Intent(MyFilesPresenter.ACTION_ITEM_DELETE);
                    // action mode 1: delete the single item passed in the extras
                    intent.putExtra(MyFilesPresenter.ARG_ACTION_MODE, 1);
                    intent.putExtra(MyFilesPresenter.ARG_ITEMS, Parcels.wrap(items));
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                })
                .create();
    }
}
