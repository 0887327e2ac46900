// Stand-in for the store's billing service (Google's billing library, which no registry here
// serves). It knows no purchases and no products: only a test's own call may add them.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects at once with response 0 (OK). Its store holds only what a test adds to purchases and
 * products, and a purchase flow buys nothing: it answers 1 (user cancelled) with no purchases.
 */
public class BillingClient {
    public static final List<Purchase> purchases = new ArrayList<>();
    public static final List<SkuDetails> products = new ArrayList<>();

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public void startConnection(BillingClientStateListener listener) {
        // Calls back at once on the caller's thread with 0. The library connects asynchronously.
        listener.onBillingSetupFinished(0);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new ArrayList<>(purchases));
    }

    public void querySkuDetailsAsync(String skuType, List<String> skus, SkuDetailsResponseListener listener) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails product : products) {
            if (skus.contains(product.getSku())) {
                found.add(product);
            }
        }
        listener.onSkuDetailsResponse(new SkuDetails.SkuDetailsResult(found));
    }

    public void launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Always reports 1 with a null list, where the library opens the store's purchase screen.
        listener.onPurchasesUpdated(1, null);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder(Context context) {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
