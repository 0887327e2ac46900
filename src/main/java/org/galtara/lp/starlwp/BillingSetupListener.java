package org.galtara.lp.starlwp;

import java.util.ArrayList;

class BillingSetupListener implements b.a.a.a.h {

    final BackgroundSelectDialog dialog;

    BillingSetupListener(BackgroundSelectDialog backgroundSelectDialog){
        dialog = backgroundSelectDialog;
    }

    @Override
    public void a(int responseCode) {
        // Zero is the billing success code; both product ids are queried in one request.
        if (responseCode == 0) {
            ArrayList<String> skuList = new ArrayList<>();
            skuList.add("pro");
            skuList.add("lol");
            dialog.billingClient.a("inapp", skuList, new SkuDetailsCallback(this));
        }
    }

    @Override
    public void a() {
        // On disconnect, the connection restarts with this same listener, so setup retries.
        dialog.billingClient.a(this);
    }

}
