// Stand-in for the store's billing service (Google's billing library, which no registry here
// serves). It knows no purchases and no products: only a test's own call may add them.
package com.android.billingclient.api;

/** What a purchase flow is to buy: a product's type and id. */
public class BillingFlowParams {
    final String type;
    final String sku;

    private BillingFlowParams(String type, String sku) {
        this.type = type;
        this.sku = sku;
    }

    public static final class Builder {
        private String type;
        private String sku;

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setSku(String sku) {
            this.sku = sku;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(type, sku);
        }
    }
}
