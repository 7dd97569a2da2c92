/*
 * Fills the seven view fields of one file-or-folder row holder from the inflated row and nulls
 * them on unbind. Unbind can run only once per binding.
 */
package net.cytario.ui.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.cytario.R;

public class MyFilesAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private MyFilesAdapter.ViewHolderItem target;

  public MyFilesAdapter$ViewHolderItem_ViewBinding(MyFilesAdapter.ViewHolderItem target,
      View source) {
    this.target = target;

    // Each required lookup fails, naming the field, when the row layout lacks its id. The
    // widget-typed ones also fail when the view has another class.
    target.mainArea = Utils.findRequiredView(source, R.id.my_files_item_main_area, "field 'mainArea'");
    target.icon = Utils.findRequiredViewAsType(source, R.id.my_files_item_icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.my_files_item_title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.my_files_item_description, "field 'description'", TextView.class);
    target.popup = Utils.findRequiredView(source, R.id.my_files_item_popup, "field 'popup'");
    target.popupIcon = Utils.findRequiredView(source, R.id.my_files_item_popup_icon, "field 'popupIcon'");
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.my_files_item_checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    MyFilesAdapter.ViewHolderItem target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a repeat call throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainArea = null;
    target.icon = null;
    target.title = null;
    target.description = null;
    target.popup = null;
    target.popupIcon = null;
    target.checkBox = null;
  }
}
