/*
 * Links RenameDialog's nameField to the EditText with id rename_folder_name inside the given view,
 * and unbind clears that link again.
 */
package net.cytario.ui.dialogs;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.cytario.R;

public class RenameDialog_ViewBinding implements Unbinder {
  private RenameDialog target;

  @UiThread
  public RenameDialog_ViewBinding(RenameDialog target, View source) {
    this.target = target;

    target.nameField = Utils.findRequiredViewAsType(source, R.id.rename_folder_name, "field 'nameField'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RenameDialog target = this.target;
    // The first unbind sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameField = null;
  }
}
