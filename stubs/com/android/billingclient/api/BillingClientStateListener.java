// Stand-in for the store's billing service (Google's billing library, which no registry here
// serves). It knows no purchases and no products: only a test's own call may add them.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
