/*
 * Wraps the Play Billing client for one attached activity. onActivityAttached builds the client
 * with this object as its purchase listener and opens the connection, which is retried one second
 * after each disconnect until release clears the client. purchase and subscribe both go through
 * purchaseBase, which looks up the product details and launches the purchase flow on the stored
 * activity. Results arrive in onPurchasesUpdated, which hands each successful purchase to the
 * registered PurchasedListener. handlePurchase then acknowledges or consumes a purchase by its
 * token. onActivityAttached must run before any query, purchase or handling call, since those use
 * the client it creates.
 */
package net.cytario.utils.billing;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class BillingHelperNG implements PurchasesUpdatedListener {
    /**
     * Serves both as the context for building the client and as the host for launchBillingFlow;
     * each attach replaces it.
     */
    private Activity activity;

    /**
     * Each call builds a new client and starts connecting in the background, so isAvailable can
     * still be false right after this returns.
     */
    public void onActivityAttached(Activity activity) {
        this.activity = activity;
        buildClient();
        Timber.i("BNG: Billing client is build");
        startConnection();
    }

    /**
     * Called from onPurchasesUpdated once for each purchase in a successful update.
     */
    public interface PurchasedListener {
        void onPurchase(Purchase purchase);
    }

    /**
     * Null before the first attach and after release; the disconnect handler checks it to decide
     * whether to reconnect.
     */
    private BillingClient bc;

    @Inject
    public BillingHelperNG() {

    }

    private void buildClient() {
        // Registers this object so purchase results come back through onPurchasesUpdated.
        bc = BillingClient.newBuilder(activity)
                          .setListener(this)
                          .enablePendingPurchases()
                          .build();
        Timber.i("BNG: Billing client is build");
    }

    private void startConnection() {
        bc.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only logs; no call waits on this result, and readiness is checked later through
                // isAvailable.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Timber.i("BNG: Billing client is connected and ready");
                } else {
                    Timber.i("BNG: Connection error %s, %s", billingResult.getResponseCode(), billingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Timber.i("BNG: Billing client is disconnected");
                // Reconnects after a one-second pause unless release has already cleared bc; each
                // retry registers a new state listener through startConnection.
                if (bc != null) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    startConnection();
                }
            }
        });
    }

    public void release() {
        Timber.i("BNG: Try to release");
        // Only a ready client is ended. bc is cleared before endConnection so that the disconnect
        // handler sees null and does not reconnect.
        if (bc != null && bc.isReady()) {
            final BillingClient c = bc;
            bc = null;
            c.endConnection();
        }
    }

    /**
     * Runs two separate queries, subscriptions first and then one-time products, with the same
     * listener, so the listener is called once for each type.
     */
    public void purchaseAsync(final PurchasesResponseListener listener) {
        bc.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.SUBS).build(), listener);
        bc.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.INAPP).build(), listener);
    }

    private void purchaseBase(final String id, final String type) {
        // Only the INAPP and SUBS types pass; any other type is logged and dropped.
        if (!BillingClient.SkuType.INAPP.equals(type) && !BillingClient.SkuType.SUBS.equals(type)) {
            Timber.i("BNG: Wrong Sku Type");
            return;
        }
        // Does nothing while the client is not yet connected.
        if (!isAvailable()) {
            return;
        }
        // Queries details for just this id; for example, purchase("x") queries ["x"] as INAPP.
        List<String> skuList = new ArrayList<>();
        skuList.add(id);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(type);
        bc.querySkuDetailsAsync(
                params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        Timber.i("BNG: Sku response %s, %s", billingResult.getResponseCode(), billingResult.getDebugMessage());
                        // An empty list means the id is unknown for that type, so no flow is
                        // launched.
                        if (skuDetailsList.isEmpty()) {
                            Timber.i("BNG: Sku not found!");
                            return;
                        }
                        // With a one-id query the first entry is that product.
                        SkuDetails skuDetails = skuDetailsList.get(0);
                        Timber.i("BNG: Start billing flow for id: %s", id);
                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                                                        .setSkuDetails(skuDetails)
                                                                        .build();
                        // This result only says whether the flow started; the purchase outcome
                        // arrives later in onPurchasesUpdated.
                        BillingResult responseCode = bc.launchBillingFlow(activity, flowParams);
                        Timber.i("BNG: Billing flow start result %s", responseCode.getResponseCode());
                    }
                }
                                                );

    }

    public void purchase(final String id) {
        Timber.i("BNG: Start simple purchase");
        purchaseBase(id, BillingClient.SkuType.INAPP);
    }


    public void subscribe(final String id) {
        Timber.i("BNG: Start subs purchase");
        purchaseBase(id, BillingClient.SkuType.SUBS);
    }

    /**
     * The choice is made from the id: "app.subs.monthly" contains ".subs." and is acknowledged,
     * while "app.premium" is consumed, which lets it be bought again.
     */
    public void handlePurchase(final String id,final String purchaseToken) {
        if (id.contains(".subs.")){
            acknowledgePurchase(purchaseToken);
        }else {
            consumePurchase(purchaseToken);
        }
    }

    private void acknowledgePurchase(final String purchaseToken) {
        AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                // Logs the same message whatever the result code.
                Timber.i("BNG: Sub acknowledged!");
            }
        };
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
        bc.acknowledgePurchase(params, listener);
    }

    /**
     * Public, so a token can be consumed directly without the id check in handlePurchase.
     */
    public void consumePurchase(final String purchaseToken) {
        final ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                                         .setPurchaseToken(purchaseToken)
                                                         .build();

        final ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(final BillingResult billingResult, final String outToken) {
                // Only success is logged; a failed consume leaves no trace.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Timber.i("BNG: Purchase consumed!");
                }
            }
        };

        bc.consumeAsync(consumeParams, listener);
    }


    private boolean isAvailable() {
        Timber.i("BNG: is ready: %s", bc.isReady() + "");
        return bc.isReady();
    }


    /**
     * Optional; while it is null, purchases are only logged.
     */
    private PurchasedListener purchasedListener;

    public void setPurchasedListener(final PurchasedListener listener) {
        this.purchasedListener = listener;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        Timber.i("BNG: purchase updated");

        // A null list with an OK code fails this test and the next one, so it is logged as an
        // error with code OK.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // Logs only the first product id of each purchase; the listener receives the whole
                // Purchase.
                Timber.i("BNG: product purchased %s, %s, %s", purchase.getSkus().get(0), purchase.getPurchaseToken(), purchase.getOrderId());
                if (purchasedListener != null) {
                    purchasedListener.onPurchase(purchase);
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Timber.i("BNG: Purchase cancelled by user");
        } else {
            Timber.i("BNG: Purchase error: %s, %s", billingResult.getResponseCode(), billingResult.getDebugMessage());
        }
    }
}
