/*
 * Asks for a folder name and, when Create is pressed with a non-empty name, broadcasts it under
 * the new-folder action for MyFilesPresenter. It takes no arguments.
 */
package net.cytario.ui.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import net.cytario.R;
import net.cytario.ui.presenters.MyFilesPresenter;

public class CreateFolderDialog extends BaseDialog {
    public static final String TAG = CreateFolderDialog.class.getSimpleName();

    /**
     * This field is read only inside the Create button's listener.
     */
    @BindView(R.id.create_folder_name) EditText nameField;

    public static DialogFragment newInstance() {
        return new CreateFolderDialog();
    }

    @Override
    public AlertDialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Cancel only closes the dialog. Create with an empty field closes the dialog without
        // sending anything.
        return new AlertDialog.Builder(getContext())
                .setView(R.layout.dialog_create_folder)
                .setTitle(R.string.create_folder_title)
                .setNegativeButton(R.string.create_folder_cancel, null)
                .setPositiveButton(R.string.create_folder_create, (dialog, which) -> {
                    String name = getText(nameField);
                    if(!TextUtils.isEmpty(name)) {
                        Intent intent = new Intent(MyFilesPresenter.ACTION_FOLDER_NEW);
                        intent.putExtra(MyFilesPresenter.ARG_NAME, name);
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                    }
                })
                .create();
    }
}
