/*
 * Binds PremiumDialog to its layout: four text views, a debounced click on the purchase button,
 * and two strings read from the resources of the layout's context. unbind clears the views and the
 * click listener but leaves the two strings set on the dialog. A second unbind throws.
 */
package net.cytario.ui.dialogs;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.cytario.R;

public class PremiumDialog_ViewBinding implements Unbinder {
  private PremiumDialog target;

  /**
   * This view is held only so unbind can remove the purchase click listener.
   */
  private View purchaseView;

  @UiThread
  public PremiumDialog_ViewBinding(final PremiumDialog target, View source) {
    this.target = target;

    View view;
    target.days = Utils.findRequiredViewAsType(source, R.id.dialog_days, "field 'days'", TextView.class);
    target.bandwidth = Utils.findRequiredViewAsType(source, R.id.dialog_bandwidth, "field 'bandwidth'", TextView.class);
    target.storage = Utils.findRequiredViewAsType(source, R.id.dialog_storage, "field 'storage'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.dialog_amount, "field 'amount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_purchase_button, "method 'onPurchaseClick'");
    purchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPurchaseClick();
      }
    });
    // The strings come from the source view's context, so they match the configuration the layout
    // was inflated with.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.tbString = res.getString(R.string.premium_tb);
    target.unlimitedString = res.getString(R.string.premium_unlimited);
  }

  @Override
  @CallSuper
  public void unbind() {
    PremiumDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.days = null;
    target.bandwidth = null;
    target.storage = null;
    target.amount = null;

    // Detaching the listener drops its reference to the dialog.
    purchaseView.setOnClickListener(null);
    purchaseView = null;
  }
}
