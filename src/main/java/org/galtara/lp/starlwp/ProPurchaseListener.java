/*
 * Keeps the billing connection alive and records a pro unlock. When setup succeeds, it queries
 * in-app purchases and, if there are any, stores pro = true in the private "default" preferences.
 * A disconnect restarts the connection with this same listener.
 */
package org.galtara.lp.starlwp;

import android.content.Context;
import android.content.SharedPreferences;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;

public final class ProPurchaseListener implements BillingClientStateListener {

    final MainActivity activity;

    @Override
    public void onBillingSetupFinished(int responseCode) {
        // 0 is the billing library's OK code. Any other result leaves the stored flag unchanged.
        if (responseCode == 0) {
            BillingClient billingClient = MainActivity.getBillingClient(activity);

            Purchase.PurchasesResult purchases = billingClient.queryPurchases("inapp");
            // Any purchase counts as pro. This code only ever sets the flag and never clears it.
            if ((purchases.getPurchasesList().size() > 0)) {
                SharedPreferences preferences =
                        activity.getSharedPreferences("default", Context.MODE_PRIVATE);
                preferences.edit().putBoolean("pro", true).apply();
            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        BillingClient billingClient = MainActivity.getBillingClient(activity);
        // Reconnects with itself as the listener, so every disconnect triggers another attempt,
        // with no limit.
        billingClient.startConnection(this);
    }

    ProPurchaseListener(MainActivity activity) {
        this.activity = activity;
    }
}
