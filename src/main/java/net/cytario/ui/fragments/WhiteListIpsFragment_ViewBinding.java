/*
 * Finds the RecyclerView with id white_ip_list in the inflated view and stores it in the
 * fragment's listView field. unbind clears that field.
 */
package net.cytario.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.cytario.R;

/**
 * Binds the IP list of a WhiteListIpsFragment to the inflated view.
 */
public class WhiteListIpsFragment_ViewBinding implements Unbinder {
  private WhiteListIpsFragment target;

  public WhiteListIpsFragment_ViewBinding(WhiteListIpsFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.white_ip_list, "field 'listView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    WhiteListIpsFragment target = this.target;
    // unbind may run only once, and a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
