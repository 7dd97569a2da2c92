/*
 * Wraps an in-app billing processor for a single Activity. onActivityAttached creates the
 * processor with that activity and this helper as its callback handler. purchase and subscribe
 * check service availability before starting a flow, and the processor's purchase callback is
 * forwarded to a registered listener. onActivityAttached must come first, since purchase,
 * subscribe and consumePurchase use the stored processor and activity; release frees the processor
 * and clears it.
 */
package net.cytario.utils.billing;

import android.app.Activity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Bridges a single attached Activity to BillingProcessor callbacks; purchase and subscribe build
 * product ids as prefix plus goods id, e.g. prefix + 42 gives "net.cytario.once.goods42".
 */
public class BillingHelper implements BillingProcessor.IBillingHandler {
    public static final String BILLING_PREFIX_ONCE = "net.cytario.once.goods";
    public static final String BILLING_PREFIX_SUBSCRIPTION = "net.cytario.subs.goods";
    public static final String BILLING_KEY =
            "YOUR_GOOGLE_PLAY_LICENSE_KEY"; // Please, insert your Base64 encoded Google Play's public RSA key here

    /**
     * Kept so that availability checks and purchase flows run against the attached activity; each
     * new attach replaces it.
     */
    private Activity activity;
    private BillingProcessor billingProcessor;

    private PurchasedListener purchasedListener;

    @Inject
    public BillingHelper() {
        // dagger
    }

    public void onActivityAttached(Activity activity) {
        this.activity = activity;

        // Passing this registers the helper as the handler, so the overridden callbacks below
        // receive this processor's events.
        billingProcessor = new BillingProcessor(activity, BILLING_KEY, this);
    }

    public void release() {
        if (billingProcessor != null) {
            billingProcessor.release();
            // Clearing the field makes a repeated release call do nothing.
            billingProcessor = null;
        }
    }

    public BillingProcessor getProcessor() {
        return billingProcessor;
    }

    public void purchase(long goodsId) {
        // If the billing service is unavailable, the request is skipped without any callback or
        // listener call.
        if (!isAvailable()) return;

        String code = BillingHelper.BILLING_PREFIX_ONCE + goodsId;
        Timber.i("purchase %s", code);
        billingProcessor.purchase(activity, code);
    }

    public void subscribe(long goodsId) {
        if (!isAvailable()) return;

        String code = BillingHelper.BILLING_PREFIX_SUBSCRIPTION + goodsId;
        Timber.i("subscribe %s", code);
        billingProcessor.subscribe(activity, code);
    }

    public void consumePurchase(String productId) {
        billingProcessor.consumePurchase(productId);
    }

    private boolean isAvailable() {
        return BillingProcessor.isIabServiceAvailable(activity);
    }

    public void setPurchasedListener(PurchasedListener purchasedListener) {
        this.purchasedListener = purchasedListener;
    }

    @Override
    public void onBillingInitialized() {
        Timber.d("init");
    }

    @Override
    public void onProductPurchased(final String productId, final TransactionDetails details) {
        Timber.d("purchase %s", productId);
        // Only the product id, purchase token and order id reach the listener; with no listener
        // set, the purchase is only logged.
        if (purchasedListener != null) purchasedListener.onPurchase(productId, details.purchaseToken, details.orderId);
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Errors are only logged; the purchase listener is never told of a failure.
        Timber.e("error: %s", errorCode);
    }

    @Override
    public void onPurchaseHistoryRestored() {
        Timber.i("history");
    }

    public interface PurchasedListener {
        void onPurchase(String productId, String purchaseToken, String orderId);
    }
}
