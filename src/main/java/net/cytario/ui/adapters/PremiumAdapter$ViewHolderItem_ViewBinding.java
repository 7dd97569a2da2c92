/*
 * Fills a PremiumAdapter.ViewHolderItem with the six views of one tariff row, found by id in the
 * source view, and nulls them all on unbind.
 */
package net.cytario.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.cytario.R;

public class PremiumAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private PremiumAdapter.ViewHolderItem target;

  public PremiumAdapter$ViewHolderItem_ViewBinding(PremiumAdapter.ViewHolderItem target, View source) {
    this.target = target;

    // mainArea and subscriptionNote are fetched as plain Views to match their View fields; the
    // other four are checked and cast to TextView because their fields are TextViews.
    target.mainArea = Utils.findRequiredView(source, R.id.premium_item_main_area, "field 'mainArea'");
    target.days = Utils.findRequiredViewAsType(source, R.id.premium_item_days, "field 'days'", TextView.class);
    target.bandwidth = Utils.findRequiredViewAsType(source, R.id.premium_item_bandwidth, "field 'bandwidth'", TextView.class);
    target.storage = Utils.findRequiredViewAsType(source, R.id.premium_item_storage, "field 'storage'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.premium_item_amount, "field 'amount'", TextView.class);
    target.subscriptionNote = Utils.findRequiredView(source, R.id.premium_item_subscription_note, "field 'subscriptionNote'");
  }

  @Override
  public void unbind() {
    PremiumAdapter.ViewHolderItem target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainArea = null;
    target.days = null;
    target.bandwidth = null;
    target.storage = null;
    target.amount = null;
    target.subscriptionNote = null;
  }
}
