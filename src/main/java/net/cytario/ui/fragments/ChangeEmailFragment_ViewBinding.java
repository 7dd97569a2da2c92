/*
 * Binds ChangeEmailFragment's EditText and error string from an inflated view, and unbind clears
 * the view reference again.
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

public class ChangeEmailFragment_ViewBinding implements Unbinder {
  private ChangeEmailFragment target;

  public ChangeEmailFragment_ViewBinding(ChangeEmailFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not an EditText; the quoted
    // text names the field in that error.
    target.newEmail = Utils.findRequiredViewAsType(source, R.id.change_email_new_email, "field 'newEmail'", EditText.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.emailIncorrect = res.getString(R.string.change_email_email_incorrect);
  }

  @CallSuper
  @Override
  public void unbind() {
    ChangeEmailFragment target = this.target;
    // A second unbind fails here; only the view reference is cleared, and the string field keeps
    // its value.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newEmail = null;
  }
}
