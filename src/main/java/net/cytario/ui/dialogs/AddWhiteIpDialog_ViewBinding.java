/*
 * Binds AddWhiteIpDialog's address field to the rename-folder name view of a layout and clears it
 * on unbind; a second unbind throws.
 */
package net.cytario.ui.dialogs;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.cytario.R;

public class AddWhiteIpDialog_ViewBinding implements Unbinder {
  private AddWhiteIpDialog target;

  @UiThread
  public AddWhiteIpDialog_ViewBinding(AddWhiteIpDialog target, View source) {
    this.target = target;

    // Throws when the view is missing or is not an EditText.
    target.ipField = Utils.findRequiredViewAsType(source, R.id.rename_folder_name, "field 'ipField'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddWhiteIpDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ipField = null;
  }
}
