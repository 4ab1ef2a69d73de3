/*
 * Gson-mapped purchase record carrying a payload, a token, an order id and a product id, filled
 * either by Gson through the public fields or by the four-argument constructor.
 */
package com.lorvidor.pro.vpn.billing;

import com.google.gson.annotations.SerializedName;

public class PurchaseRecord {

    @SerializedName("pay_load")
    public String payLoad;

    @SerializedName("iap_token")
    public String iapToken;

    @SerializedName("order_id")
    public String orderId;

    @SerializedName("product_id")
    public String productId;

    /**
     * Leaves every field null until Gson or the caller sets them.
     */
    public PurchaseRecord() {
    }

    /**
     * Argument order (token, order id, product id, payload) differs from the field declaration
     * order, so callers must pass them in this order.
     */
    public PurchaseRecord(String iapToken, String orderId, String productId, String payLoad) {
        this.iapToken = iapToken;
        this.orderId = orderId;
        this.productId = productId;
        this.payLoad = payLoad;
    }
}
