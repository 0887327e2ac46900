// Stand-in for the store's billing service (Google's billing library, which no registry here
// serves). It knows no purchases and no products: only a test's own call may add them.
package com.android.billingclient.api;

import java.util.List;

/** A product in the store: its id and its price as the store shows it. */
public class SkuDetails {
    private final String sku;
    private final String price;

    public SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    /**
     * Package-private here, though the library's getSku is public.
     */
    String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public static class SkuDetailsResult {
        private final List<SkuDetails> skuDetailsList;

        SkuDetailsResult(List<SkuDetails> skuDetailsList) {
            this.skuDetailsList = skuDetailsList;
        }

        public List<SkuDetails> getSkuDetailsList() {
            return skuDetailsList;
        }
    }
}
