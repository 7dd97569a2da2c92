/*
 * Asks for an IP address and broadcasts it to the white-list presenter. The text field is filled
 * with the device's address each time the dialog starts. The Add button sends the entered text
 * under ARG_IP only when it is not empty.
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
import net.cytario.ui.presenters.WhiteListIpsPresenter;
import net.cytario.utils.IpUtils;

public class AddWhiteIpDialog extends BaseDialog {
    public static final String TAG = RenameDialog.class.getSimpleName();

    /**
     * This is the extra key for the entered address. It is public so a receiver can read the
     * address from the broadcast.
     */
    public static final String ARG_IP = "net.cytario.ui.dialogs.ARG_IP";

    /**
     * The address is typed into the rename-folder layout's name field.
     */
    @BindView(R.id.rename_folder_name) EditText ipField;

    public static DialogFragment newInstance() {
        Bundle args = new Bundle();

        DialogFragment fragment = new AddWhiteIpDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public AlertDialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Cancel has no listener and only closes the dialog. Add with an empty field sends
        // nothing, but AlertDialog still closes the dialog.
        return new AlertDialog.Builder(getContext())
                .setView(R.layout.dialog_rename_folder)
                .setTitle(R.string.white_list_ips_dialog_add_title)
                .setNegativeButton(R.string.white_list_ips_dialog_add_cancel, null)
                .setPositiveButton(R.string.white_list_ips_dialog_add_add, (dialog, which) -> {
                    String ip = getText(ipField);
                    if(!TextUtils.isEmpty(ip)) {
                        Intent intent = new Intent(WhiteListIpsPresenter.ACTION_DIALOG_ADD_IP);
                        intent.putExtra(ARG_IP, ip);
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                    }
                })
                .create();
    }

    @Override
    public void onStart() {
        // This runs after super.onStart(), during which DialogFragment shows the dialog. Because
        // it repeats on every start, it overwrites any address the user had typed.
        super.onStart();
        // prefill with the device's current IPv4 address
        ipField.setText(IpUtils.getIPAddress(true));
    }
}
