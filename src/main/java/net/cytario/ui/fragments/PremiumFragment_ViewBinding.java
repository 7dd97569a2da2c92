/*
 * ButterKnife binding for PremiumFragment: the constructor assigns the tariff list and reload
 * button from the source view and routes reload clicks to onReloadClick; unbind clears both fields
 * and removes the listener.
 */
package net.cytario.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.cytario.R;

/**
 * Binds PremiumFragment's tariff list and reload button; the button is kept so unbind can remove
 * its listener.
 */
public class PremiumFragment_ViewBinding implements Unbinder {
  private PremiumFragment target;

  private View reloadView;

  @UiThread
  public PremiumFragment_ViewBinding(final PremiumFragment target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.premium_list, "field 'listView'", RecyclerView.class);
    // One lookup serves both the reloadButton field and the click handler.
    view = Utils.findRequiredView(source, R.id.premium_reload_button, "field 'reloadButton' and method 'onReloadClick'");
    target.reloadButton = view;
    reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReloadClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumFragment target = this.target;
    // target is nulled by the first unbind, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.reloadButton = null;

    // Clearing the listener drops the view's reference to the fragment.
    reloadView.setOnClickListener(null);
    reloadView = null;
  }
}
