/*
 * Reacts to connection events of the dialog's billing client. Once setup succeeds it asks for
 * details of two in-app products, and when the service disconnects it reconnects, passing itself
 * again.
 */
package org.galtara.lp.starlwp;

import com.android.billingclient.api.BillingClientStateListener;

import java.util.ArrayList;

class BillingSetupListener implements BillingClientStateListener {

    final BackgroundSelectDialog dialog;

    BillingSetupListener(BackgroundSelectDialog backgroundSelectDialog){
        dialog = backgroundSelectDialog;
    }

    @Override
    public void onBillingSetupFinished(int responseCode) {
        // Response code 0 means success; any other code skips the query.
        if (responseCode == 0) {
            ArrayList<String> skuList = new ArrayList<>();
            skuList.add("pro");
            skuList.add("lol");
            dialog.billingClient.querySkuDetailsAsync("inapp", skuList, new SkuDetailsCallback(this));
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        dialog.billingClient.startConnection(this);
    }

}
