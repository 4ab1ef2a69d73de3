/*
 * Gson-mapped product entry; a missing key leaves a null string, a 0.0 price or false.
 */
package com.lorvidor.pro.vpn.purchase.bean;

import com.google.gson.annotations.SerializedName;

public class ProductItem {
    @SerializedName("product_id")
    public String productId;

    @SerializedName("desc")
    public String desc;

    @SerializedName("price")
    public float price;

    @SerializedName("original_price")
    public float originalPrice;

    @SerializedName("is_hot")
    public boolean isHot;
}
