/*
 * Gson shape of one response carrying a product list and a subscription list; an absent key leaves
 * that list null.
 */
package com.lorvidor.pro.vpn.purchase.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductListResponse {
    @SerializedName("product_list")
    public List<ProductItem> products;

    @SerializedName("subscription_list")
    public List<SubscriptionItem> subscriptions;
}
