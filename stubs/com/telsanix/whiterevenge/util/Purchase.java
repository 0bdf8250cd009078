// Stand-in for one billing purchase: the product, its state (0 purchased) and the payload.
package com.telsanix.whiterevenge.util;

public class Purchase {
    private final String mSku;

    public Purchase(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }

    public int getPurchaseState() {
        return 0;
    }

    public String getDeveloperPayload() {
        return "";
    }
}
