/*
 * Attaches ProfileFragment's views, found inside the given source view, to its fields and wires
 * the buy-premium button's click to onBuyPremiumClick. unbind undoes all of this, and it may run
 * only once. The shared target field doubles as the marker of whether the binding is still live.
 */
package net.cytario.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hookedonplay.decoviewlib.DecoView;

import net.cytario.R;

/**
 * Binds ProfileFragment's texts, chart and buy-premium button; the button is kept so unbind can
 * remove its listener.
 */
public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  private View buyPremiumView;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.email = Utils.findRequiredViewAsType(source, R.id.profile_email, "field 'email'", TextView.class);
    target.premium = Utils.findRequiredViewAsType(source, R.id.profile_premium, "field 'premium'", TextView.class);
    target.premiumEnd = Utils.findRequiredViewAsType(source, R.id.profile_premium_end, "field 'premiumEnd'", TextView.class);
    target.storage = Utils.findRequiredViewAsType(source, R.id.profile_storage, "field 'storage'", TextView.class);
    target.traffic = Utils.findRequiredViewAsType(source, R.id.profile_traffic, "field 'traffic'", TextView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.profile_chart, "field 'chart'", DecoView.class);
    view = Utils.findRequiredView(source, R.id.profile_buy_premium_button, "field 'buyPremiumButton' and method 'onBuyPremiumClick'");
    target.buyPremiumButton = view;
    // The button is held in this extra field because unbind nulls target.buyPremiumButton before
    // it removes the listener.
    buyPremiumView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it already passed on, so
    // a quick double tap calls onBuyPremiumClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyPremiumClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // A null target marks a cleared binding, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email = null;
    target.premium = null;
    target.premiumEnd = null;
    target.storage = null;
    target.traffic = null;
    target.chart = null;
    target.buyPremiumButton = null;

    // Removing the listener matters because the anonymous listener captures the fragment, so the
    // button would otherwise keep the fragment reachable.
    buyPremiumView.setOnClickListener(null);
    buyPremiumView = null;
  }
}
