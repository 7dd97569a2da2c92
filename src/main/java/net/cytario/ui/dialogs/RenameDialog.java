/*
 * Shows a rename prompt prefilled with an item's current name and, when the user confirms with
 * non-empty text, broadcasts a rename request through LocalBroadcastManager with the action
 * MyFilesPresenter.ACTION_ITEM_RENAME. The item id, original name and file flag arrive as fragment
 * arguments and leave as intent extras under the same keys, so a receiver must read the extras
 * with these key strings.
 */
package net.cytario.ui.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import net.cytario.R;
import net.cytario.ui.presenters.MyFilesPresenter;

public class RenameDialog extends BaseDialog {
    public static final String TAG = RenameDialog.class.getSimpleName();

    /**
     * These strings serve both as argument keys and as extra names on the broadcast intent.
     */
    private static final String ARG_ID = "net.cytario.ui.dialogs.ARG_ID";
    private static final String ARG_NAME = "net.cytario.ui.dialogs.ARG_NAME";
    private static final String ARG_IS_FILE = "net.cytario.ui.dialogs.ARG_IS_FILE";

    @BindView(R.id.rename_folder_name)
    EditText nameField;

    /**
     * Puts the id, current name and file flag into the arguments, which Android keeps when it
     * re-creates the fragment; the caller shows the returned fragment itself.
     */
    public static DialogFragment newInstance(String id, String name, boolean isFile) {
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        args.putString(ARG_NAME, name);
        args.putBoolean(ARG_IS_FILE, isFile);
        DialogFragment fragment = new RenameDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public AlertDialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getContext())
                .setView(R.layout.dialog_rename_folder)
                .setTitle(R.string.rename_folder_title)
                .setNegativeButton(R.string.rename_cancel, null)
                .setPositiveButton(R.string.rename_folder_rename, (dialogInterface, i) -> {
                    // If the text is empty or null, nothing is sent, but the positive button still
                    // closes the dialog, so blank input acts like cancel.
                    String name = getText(nameField);
                    if (!TextUtils.isEmpty(name)) {
                        Intent intent = new Intent(MyFilesPresenter.ACTION_ITEM_RENAME);
                        // The id and file flag pass through from the arguments unchanged; only the
                        // name comes from the field.
                        intent.putExtra(ARG_ID, getArguments().getString(ARG_ID));
                        intent.putExtra(ARG_NAME, name);
                        intent.putExtra(ARG_IS_FILE, getArguments().getBoolean(ARG_IS_FILE));
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                    }
                }).create();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs after super.onStart(), which shows the dialog; the field is set to the original
        // name and the cursor moved past its last character so typing appends.
        nameField.setText(getArguments().getString(ARG_NAME));
        nameField.setSelection(nameField.getText().length());
    }
}
