// Stand-in for the store's billing service (Google's billing library, which no registry here
// serves). It knows no purchases and no products: only a test's own call may add them.
package com.android.billingclient.api;

/** What a purchase flow is to buy; the stand-in buys nothing, so it keeps none of it. */
public class BillingFlowParams {
    private BillingFlowParams() {
    }

    public static final class Builder {
        public Builder setType(String type) {
            return this;
        }

        public Builder setSku(String sku) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }
}
