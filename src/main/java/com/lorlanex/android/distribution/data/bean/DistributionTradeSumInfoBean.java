/*
 * Holds a trade summary for one account type: a record count and a float total.
 */
package com.lorlanex.android.distribution.data.bean;

import com.lorlanex.android.platform.utils.StringUtils;

public class DistributionTradeSumInfoBean {

    private String accountType;
    private int count;
    private float total;

    public String getAccountType() {
        return accountType;
    }

    public int getCount() {
        return count;
    }

    /**
     * There is no raw getter for total, so callers only get the two-decimal string from
     * StringUtils.formatTwoDecimals.
     */
    public String getTotalString() {
        return StringUtils.formatTwoDecimals(total);
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTotal(float total) {
        this.total = total;
    }
}
