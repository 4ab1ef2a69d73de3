/*
 * Gson-mapped pricing record for a product: what the price is for, a long amount, a currency code
 * and a localized price string.
 */
package com.lorvidor.pro.vpn.billing;

import com.google.gson.annotations.SerializedName;

/**
 *   Model for product pricing
 */
public class PriceInfo {
    @SerializedName("pay_for")
    public String payFor;

    @SerializedName("price_amount_micros")
    public long priceAmountMicros;
    @SerializedName("price_currency_code")
    public String priceCurrencyCode;    // 货币
    @SerializedName("price_local")
    public String priceLocal;           // 当地货币价格
}
