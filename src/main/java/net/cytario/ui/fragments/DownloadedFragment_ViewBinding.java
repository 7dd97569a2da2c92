/*
 * Binds DownloadedFragment's RecyclerView and empty-state view from an inflated view and clears
 * both in unbind.
 */
package net.cytario.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.cytario.R;

public class DownloadedFragment_ViewBinding implements Unbinder {
  private DownloadedFragment target;

  public DownloadedFragment_ViewBinding(DownloadedFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.downloaded_list, "field 'recyclerView'", RecyclerView.class);
    // Fetched as a plain View with no cast, so any view type with this id is accepted; a missing
    // id still throws.
    target.emptyView = Utils.findRequiredView(source, R.id.view_empty, "field 'emptyView'");
  }

  @CallSuper
  @Override
  public void unbind() {
    DownloadedFragment target = this.target;
    // A second unbind throws here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
  }
}
