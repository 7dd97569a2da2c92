/*
 * Confirms deleting several selected items. Unlike DeleteDialog it carries no ids: OK sends the
 * delete action with only the action mode, and Cancel sends nothing.
 */
package net.cytario.ui.dialogs;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import net.cytario.R;
import net.cytario.ui.presenters.MyFilesPresenter;

public class DeleteMultiSelectDialog extends BaseDialog {
    public static final String TAG = DeleteMultiSelectDialog.class.getSimpleName();

    public static DialogFragment newInstance() {
        return new DeleteMultiSelectDialog();
    }

    @Override
    public AlertDialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Title and message are fixed strings, so the dialog never states which items or how many
        // are selected.
        return new AlertDialog.Builder(getContext())
                .setTitle(R.string.delete)
                .setMessage(R.string.delete_elements)
                .setNegativeButton(R.string.delete_cancel, null)
                .setPositiveButton(R.string.delete_ok, (dialog, which) -> {
                    Intent intent = new Intent(MyFilesPresenter.ACTION_ITEM_DELETE);
                    // action mode 3: no items attached, the receiver uses its current selection
                    intent.putExtra(MyFilesPresenter.ARG_ACTION_MODE, 3);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                })
                .create();
    }
}
