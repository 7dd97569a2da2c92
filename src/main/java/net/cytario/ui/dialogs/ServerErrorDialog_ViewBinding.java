/*
 * Finds the TextView with id dialog_error_message in the inflated view and assigns it to
 * ServerErrorDialog's errorMessageLabel; unbind nulls that field so the dialog no longer holds the
 * view.
 */
package net.cytario.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.cytario.R;

public class ServerErrorDialog_ViewBinding implements Unbinder {
  private ServerErrorDialog target;

  @UiThread
  public ServerErrorDialog_ViewBinding(ServerErrorDialog target, View source) {
    this.target = target;

    target.errorMessageLabel = Utils.findRequiredViewAsType(source, R.id.dialog_error_message, "field 'errorMessageLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServerErrorDialog target = this.target;
    // The first unbind clears target, so calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorMessageLabel = null;
  }
}
