/*
 * Receives the product details requested by BillingSetupListener and stores the price of the first
 * returned product on the background dialog, which it reaches through the setup listener.
 */
package org.galtara.lp.starlwp;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

class SkuDetailsCallback implements SkuDetailsResponseListener {

    final BillingSetupListener owner;

    SkuDetailsCallback(BillingSetupListener billingSetupListener) {
        owner = billingSetupListener;
    }

    @Override
    public void onSkuDetailsResponse(SkuDetails.SkuDetailsResult skuDetailsResult) {
        if (skuDetailsResult.getSkuDetailsList().size() > 0) {
            owner.dialog.price = ((SkuDetails) skuDetailsResult.getSkuDetailsList().get(0)).getPrice();
        }
    }
}
