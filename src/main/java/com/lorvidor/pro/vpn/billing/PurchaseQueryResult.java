/*
 * Gson-mapped result of a purchase query: a list of purchase records, an integer error code and a
 * flag telling whether an old order was consumed.
 */
package com.lorvidor.pro.vpn.billing;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *   The商品Query结果
 */
public class PurchaseQueryResult {

    @SerializedName("purchaseBeanList")
    public List<PurchaseRecord> purchaseBeanList;

    @SerializedName("errorCode")
    public int errorCode;

    /**
     * 是否消耗了旧订阅
     */
    @SerializedName("hasConsumeOldOrder")
    public boolean hasConsumeOldOrder;
}
