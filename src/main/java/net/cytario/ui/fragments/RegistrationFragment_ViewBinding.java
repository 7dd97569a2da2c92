/*
 * Connects a registration fragment's three text fields and its create-account button to the views
 * of an inflated layout, and later undoes that link. The constructor fills the fields and installs
 * the click handler. unbind clears both and may run only once per binding.
 */
package net.cytario.ui.fragments;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.cytario.R;

public class RegistrationFragment_ViewBinding implements Unbinder {

    private RegistrationFragment target;

    /**
     * Kept only so unbind can take the listener off the button and drop the reference.
     */
    private View view2131296689;

    @UiThread
    public RegistrationFragment_ViewBinding(final RegistrationFragment target, View source) {
        this.target = target;

        View view;
        target.emailField = Utils.findRequiredViewAsType(source, R.id.registration_email, "field 'emailField'", EditText.class);
        target.passwordField = Utils.findRequiredViewAsType(source, R.id.registration_password, "field 'passwordField'", EditText.class);
        target.passwordAgainField = Utils.findRequiredViewAsType(source, R.id.registration_password_again, "field 'passwordAgainField'", EditText.class);
        view = Utils.findRequiredView(source, R.id.registration_create_account, "method 'onCreateAccountClick'");
        view2131296689 = view;
        // The debouncing listener ignores clicks arriving in quick succession after one is
        // handled, so one tap does not call the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCreateAccountClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegistrationFragment target = this.target;
        // A second unbind throws. The target is copied to a local first, so the fields can still
        // be cleared after this.target is nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emailField = null;
        target.passwordField = null;
        target.passwordAgainField = null;

        view2131296689.setOnClickListener(null);
        view2131296689 = null;
    }
}
