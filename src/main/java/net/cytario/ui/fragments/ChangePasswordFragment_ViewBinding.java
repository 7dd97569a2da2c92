/*
 * Binds the three password EditTexts and the two error strings of ChangePasswordFragment from an
 * inflated view. unbind clears only the view references.
 */
package net.cytario.ui.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.cytario.R;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  private ChangePasswordFragment target;

  public ChangePasswordFragment_ViewBinding(ChangePasswordFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not an EditText, and
    // the message names the field.
    target.oldPassword = Utils.findRequiredViewAsType(source, R.id.change_password_old_password, "field 'oldPassword'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.change_password_password, "field 'password'", EditText.class);
    target.passwordAgain = Utils.findRequiredViewAsType(source, R.id.change_password_password_again, "field 'passwordAgain'", EditText.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // Strings come from the resources of the source view's context and are read once, at bind
    // time.
    target.oldPasswordWrong = res.getString(R.string.change_password_old_password_wrong);
    target.newPasswordsMismatch = res.getString(R.string.change_password_password_mismatch);
  }

  @CallSuper
  @Override
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // unbind may run only once: after target is set to null, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPassword = null;
    target.password = null;
    target.passwordAgain = null;
  }
}
