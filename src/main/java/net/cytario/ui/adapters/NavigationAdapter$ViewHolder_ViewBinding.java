/*
 * Fills the background, icon and title fields of one drawer row holder from its row view and
 * clears them on unbind, which throws if run twice.
 */
package net.cytario.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.cytario.R;

public class NavigationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NavigationAdapter.ViewHolder target;

  public NavigationAdapter$ViewHolder_ViewBinding(NavigationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // background is a plain View, so it is only checked for presence; icon and title are also
    // checked for their widget class.
    target.background = Utils.findRequiredView(source, R.id.navigation_item_background, "field 'background'");
    target.icon = Utils.findRequiredViewAsType(source, R.id.navigation_item_icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.navigation_item_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    NavigationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.icon = null;
    target.title = null;
  }
}
