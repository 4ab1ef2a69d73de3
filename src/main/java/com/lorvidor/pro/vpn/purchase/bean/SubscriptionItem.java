/*
 * Gson-mapped subscription entry with the same desc, price, original_price and is_hot keys as
 * ProductItem, keyed by subscription_id instead.
 */
package com.lorvidor.pro.vpn.purchase.bean;

import com.google.gson.annotations.SerializedName;

public class SubscriptionItem {
    @SerializedName("subscription_id")
    public String subscriptionId;

    @SerializedName("desc")
    public String desc;

    @SerializedName("price")
    public float price;

    @SerializedName("original_price")
    public float originalPrice;

    @SerializedName("is_hot")
    public boolean isHot;
}
