/*
 * Looks up a whitelist row's title text and delete icon by id in the source view and stores them
 * on a WhiteListIpAdapter.ViewHolderItem; unbind nulls both fields.
 */
package net.cytario.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.cytario.R;

public class WhiteListIpAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private WhiteListIpAdapter.ViewHolderItem target;

  public WhiteListIpAdapter$ViewHolderItem_ViewBinding(WhiteListIpAdapter.ViewHolderItem target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.white_list_item_title, "field 'title'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.white_list_item_delete, "field 'delete'", ImageView.class);
  }

  @Override
  public void unbind() {
    WhiteListIpAdapter.ViewHolderItem target = this.target;
    // Unbinding twice throws, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.delete = null;
  }
}
