/*
 * Extends the shared goods-group entity with promotion data for the promote list, where each item
 * reports row type 1000. The string helpers read the inherited minPrice and maxPrice and this
 * class's own min/max promote price, discount and fee fields. Each pair becomes one value when
 * both ends are equal, or a range or "from" price otherwise. One character of the result is
 * resized with an AbsoluteSizeSpan. getSharePromoteFeeString gives only the maximum fee.
 */
package com.lorlanex.android.distribution.data.bean;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.velrono.data.server.entity.GoodsGroupListBean;
import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.platform.utils.StringUtils;

public class DistributionGoodsGroupListBean extends GoodsGroupListBean implements Visitable {
    /**
     * The promote list's row type (DistributionMallListAdapter).
     */
    public static final int TYPE_PROMOTE_GOODS = 1000;

    private CustomPic customPic;

    /**
     * A cover set for the promotion; the poster prefers it to the course cover.
     */
    public static class CustomPic implements java.io.Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public CustomPic getCustomPic() {
        return customPic;
    }

    @Override
    public int type() {
        return TYPE_PROMOTE_GOODS;
    }

    /**
     * Only the fee pair has setters; the discount and promote-price fields have none in this
     * class.
     */
    private float maxPromoteDiscount;

    private float maxPromoteFee;
    private float minPromoteDiscount;

    private float minPromoteFee;
    private float minPromotePrice;

    private float maxPromotePrice;

    private String salesPhrase;

    /**
     * Returns "" when maxPromoteDiscount is 0 or below, whatever the minimum is. Otherwise it
     * returns one value when min equals max exactly, or a dash range. Example: min 5 and max 12.5
     * give "省¥5-12.50".
     */
    public CharSequence getDiscountString() {
        String tempString;
        if (maxPromoteDiscount > 0) {
            if (minPromoteDiscount == maxPromoteDiscount) {
                tempString = "省¥" + StringUtils.formatTwoDecimals(minPromoteDiscount);
            } else {
                tempString = "省¥" + StringUtils.formatTwoDecimals(minPromoteDiscount) + "-" + StringUtils.formatTwoDecimals(maxPromoteDiscount);
            }
            return tempString;
        }
        return "";
    }

    public float getMaxPromoteFee() {
        return maxPromoteFee;
    }

    public float getMinPromoteFee() {
        return minPromoteFee;
    }

    public CharSequence getOriginalPriceString() {
        String tempString;
        // Equal min and max give a plain String such as "¥99". Otherwise the result is "¥<min>起"
        // with only the last character, 起, drawn at 10 (the true argument makes the size dip).
        if (minPrice == maxPrice) {
            tempString = "¥" + StringUtils.formatTwoDecimals(minPrice);
        } else {
            tempString = "¥" + StringUtils.formatTwoDecimals(minPrice) + "起";
            SpannableString spannableString = new SpannableString(tempString);
            spannableString.setSpan(new AbsoluteSizeSpan(10, true), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            return spannableString;
        }
        return tempString;
    }


    public CharSequence getPriceString() {
        String tempString;
        // Same shape as getOriginalPriceString, but built from the promote prices, with the
        // trailing 起 at 8 dip.
        if (minPromotePrice == maxPromotePrice) {
            tempString = "¥" + StringUtils.formatTwoDecimals(minPromotePrice);
        } else {
            tempString = "¥" + StringUtils.formatTwoDecimals(minPromotePrice) + "起";
            SpannableString spannableString = new SpannableString(tempString);
            spannableString.setSpan(new AbsoluteSizeSpan(8, true), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            return spannableString;
        }
        return tempString;
    }


    /**
     * Returns "" when maxPromoteFee is 0 or below. Otherwise it returns "赚¥x" or "赚¥min~max", with
     * the first two characters, 赚 and ¥, spanned to 10 dip so the number keeps the view's own text
     * size. Example: min 3 and max 8 give "赚¥3~8".
     */
    public CharSequence getPromoteFeeString() {
        String tempString;
        if (maxPromoteFee > 0) {
            if (minPromoteFee == maxPromoteFee) {
                tempString = "赚¥" + StringUtils.formatTwoDecimals(minPromoteFee);
            } else {
                tempString = "赚¥" + StringUtils.formatTwoDecimals(minPromoteFee) + "~" + StringUtils.formatTwoDecimals(maxPromoteFee);
            }
            SpannableString spannableString = new SpannableString(tempString);
            spannableString.setSpan(new AbsoluteSizeSpan(10, true), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
        return "";
    }

    public String getSalesPhrase() {
        return salesPhrase;
    }

    /**
     * Uses only the maximum, with no zero check, so a fee of 0 still goes through
     * formatTwoDecimals instead of returning an empty string.
     */
    public String getSharePromoteFeeString() {
        return StringUtils.formatTwoDecimals(maxPromoteFee);
    }


    public void setMaxPromoteFee(float maxPromoteFee) {
        this.maxPromoteFee = maxPromoteFee;
    }

    public void setMinPromoteFee(float minPromoteFee) {
        this.minPromoteFee = minPromoteFee;
    }

    public void setSalesPhrase(String salesPhrase) {
        this.salesPhrase = salesPhrase;
    }
}
