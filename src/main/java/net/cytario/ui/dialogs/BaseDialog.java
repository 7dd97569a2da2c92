package net.cytario.ui.dialogs;

import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's dialogs. Dialogs that inflate their own view set unbinder in onCreateView;
 * those built with AlertDialog.Builder.setView are bound here once the shown dialog has its view.
 */
public class BaseDialog extends DialogFragment {

    protected Unbinder unbinder;

    /**
     * Subclasses read their bound fields after calling super.onStart().
     */
    @Override
    public void onStart() {
        super.onStart();
        // Skipped when onCreateView already set unbinder, so a dialog is never bound twice.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, getDialog().getWindow().getDecorView());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so that the next onStart after a new view binds again.
            unbinder = null;
        }
    }

    /**
     * The field's text without surrounding spaces.
     */
    protected String getText(EditText editText) {
        return editText.getText().toString().trim();
    }
}
