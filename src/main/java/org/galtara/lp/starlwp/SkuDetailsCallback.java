package org.galtara.lp.starlwp;

class SkuDetailsCallback implements b.a.a.a.m {

    final BillingSetupListener owner;

    SkuDetailsCallback(BillingSetupListener billingSetupListener) {
        owner = billingSetupListener;
    }

    @Override
    public void a(b.a.a.a.l.SkuDetailsResult skuDetailsResult) {
        // An empty result leaves the price unchanged; only the first returned item's price is
        // kept.
        if (skuDetailsResult.a().size() > 0) {
            owner.dialog.price = ((b.a.a.a.l) skuDetailsResult.a().get(0)).a();
        }
    }
}
