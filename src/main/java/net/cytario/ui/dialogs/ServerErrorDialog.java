/*
 * Shows an error message in a dialog whose content is inflated from dialog_error. The text comes
 * from a fragment argument set by newInstance; when that argument is null or empty, the
 * app_server_error string resource is shown instead.
 */
package net.cytario.ui.dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.cytario.R;

public class ServerErrorDialog extends BaseDialog {
    public static final String TAG = ServerErrorDialog.class.getSimpleName();

    private static final String ARG_ERROR_MESSAGE = "net.cytario.ui.dialogs.ARG_ERROR_MESSAGE";

    @BindView(R.id.dialog_error_message)
    TextView errorMessageLabel;

    /**
     * getMessage() may return null, which leads to the fallback text; passing a null error throws
     * NullPointerException here.
     */
    public static DialogFragment newInstance(Throwable error) {
        return newInstance(error.getMessage());
    }

    public static DialogFragment newInstance(String errorMessage) {
        Bundle args = new Bundle();
        args.putString(ARG_ERROR_MESSAGE, errorMessage);
        DialogFragment fragment = new ServerErrorDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_error, container, false);
        // errorMessageLabel can be used only after this bind call; the returned unbinder is stored
        // so the bindings can be released later.
        unbinder = ButterKnife.bind(this, view);

        String errorMessage = getArguments().getString(ARG_ERROR_MESSAGE);
        if (TextUtils.isEmpty(errorMessage))
            errorMessageLabel.setText(R.string.app_server_error);
        else
            errorMessageLabel.setText(errorMessage);

        return view;
    }
}
