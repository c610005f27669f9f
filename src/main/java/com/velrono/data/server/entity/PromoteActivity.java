/*
 * Holds a promotion's id, name, time range, price ranges and promote fee range, filled by Gson
 * from snake_case JSON keys, with id and name mapped by field name. Three methods turn the ranges
 * into display text through StringUtils.formatTwoDecimals. The first is a sale price with a small
 * trailing "起" when min and max differ. The second is a fee range, and the third is the maximum
 * fee alone for sharing.
 */
package com.velrono.data.server.entity;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.utils.StringUtils;

public class PromoteActivity {
    private long id;
    private String name;
    @SerializedName("start_time")
    private long startTime;
    @SerializedName("end_time")
    private long endTime;
    @SerializedName("max_price")
    private float maxPrice;
    @SerializedName("min_price")
    private float minPrice;
    @SerializedName("max_sale_price")
    private float maxSalePrice;
    @SerializedName("min_sale_price")
    private float minSalePrice;
    @SerializedName("max_promote_fee")
    private float maxPromoteFee;
    @SerializedName("min_promote_fee")
    private float minPromoteFee;

    @SerializedName("sales_phrase")
    private String salesPhrase;

    public long getEndTime() {
        return endTime;
    }

    public long getId() {
        return id;
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public float getMaxPromoteFee() {
        return maxPromoteFee;
    }

    public float getMaxSalePrice() {
        return maxSalePrice;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public float getMinPromoteFee() {
        return minPromoteFee;
    }

    public float getMinSalePrice() {
        return minSalePrice;
    }

    public String getName() {
        return name;
    }

    // 价格不一致时显示最低价，末尾的“起”字用小号字体
    public CharSequence getPriceString() {
        // Exact float equality selects the single-price branch, which returns a plain String.
        // Callers therefore receive either a String or a SpannableString as the CharSequence.
        if (minSalePrice == maxSalePrice) {
            return "¥" + StringUtils.formatTwoDecimals(minSalePrice);
        }
        // For example, min 9.9 and max 19.9 skip the branch above, and only the formatted 9.9
        // appears, preceded by "¥" and followed by "起".
        String priceString = "¥" + StringUtils.formatTwoDecimals(minSalePrice) + "起";
        SpannableString spannableString = new SpannableString(priceString);
        // The span covers only the last character, "起", and sets it to 12 dip because the second
        // argument is true. EXCLUSIVE_INCLUSIVE would also extend the span over any text appended
        // later.
        spannableString.setSpan(new AbsoluteSizeSpan(12, true),
                spannableString.length() - 1, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    public String getPromoteFeeString() {
        // Equal bounds give a single amount. Otherwise, for example with min 1 and max 3, the
        // result is "赚¥", then the formatted 1, a hyphen and the formatted 3, with no second "¥".
        if (maxPromoteFee == minPromoteFee) {
            return "赚¥" + StringUtils.formatTwoDecimals(minPromoteFee);
        }
        return "赚" + "¥" + StringUtils.formatTwoDecimals(minPromoteFee) + "-" + StringUtils.formatTwoDecimals(maxPromoteFee);
    }

    public String getSalesPhrase() {
        return salesPhrase;
    }

    public String getSharePromoteFeeString() {
        // Uses only the upper bound and adds no currency sign or prefix.
        return StringUtils.formatTwoDecimals(maxPromoteFee);
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMaxPrice(float maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMaxPromoteFee(float maxPromoteFee) {
        this.maxPromoteFee = maxPromoteFee;
    }

    public void setMaxSalePrice(float maxSalePrice) {
        this.maxSalePrice = maxSalePrice;
    }

    public void setMinPrice(float minPrice) {
        this.minPrice = minPrice;
    }

    public void setMinPromoteFee(float minPromoteFee) {
        this.minPromoteFee = minPromoteFee;
    }

    public void setMinSalePrice(float minSalePrice) {
        this.minSalePrice = minSalePrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSalesPhrase(String salesPhrase) {
        this.salesPhrase = salesPhrase;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
