/*
 * ButterKnife binding for FilesActivity: the constructor looks up the toolbar, drawer layout and
 * navigation list under the given view and assigns them to the activity's fields, and unbind
 * clears those fields again.
 */
package net.cytario.ui.activities;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.cytario.R;

public class FilesActivity_ViewBinding implements Unbinder {
  private FilesActivity target;

  public FilesActivity_ViewBinding(FilesActivity target) {
    // Searches the window's decor view, so the activity's layout must be set before this runs or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public FilesActivity_ViewBinding(FilesActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.files_toolbar, "field 'toolbar'", Toolbar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.files_drawer, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationList = Utils.findRequiredViewAsType(source, R.id.files_navigation, "field 'navigationList'", ListView.class);
  }

  @Override
  public void unbind() {
    FilesActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.drawerLayout = null;
    target.navigationList = null;
  }
}
