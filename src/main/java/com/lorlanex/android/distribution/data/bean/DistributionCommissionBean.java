/*
 * Represents one commission record as a list item of type 0, holding raw float amounts and status
 * codes. Display helpers format amounts through StringUtils.formatTwoDecimals and map cashState to
 * a label: 1 is pending credit, 2 is credited, and 3 or 13 is failed. isShowCashFailedTips
 * combines the failure check with the presence of a requestId.
 */
package com.lorlanex.android.distribution.data.bean;

import android.text.TextUtils;

import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.platform.utils.StringUtils;

public class DistributionCommissionBean implements Visitable {


    private float amount;
    private String businessNo;
    private String cardId;
    private int cashState;
    private String cashStateMsg;
    /**
     * Named createDate but read and written only through getCreateTime and setCreateTime, so the
     * field name and the accessor names differ.
     */
    private long createDate;
    private String orderNo;
    private int platformType;
    private float realAmount;
    private String requestId;
    private int schId;
    /**
     * No helper in this class reads state; every status label and check comes from cashState.
     */
    private int state;
    private String stateMsg;
    private float taxAmount;
    private float taxRate;
    private String termVersion;
    private long uid;
    private long updateTime;

    public float getAmount() {
        return amount;
    }

    /**
     * Amount, tax and real amount are shown with two decimals, an exact ".00" dropped.
     */
    public String getAmountString() {
        return StringUtils.formatTwoDecimals(amount);
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public String getCardId() {
        return cardId;
    }

    public int getCashState() {
        return cashState;
    }

    public String getCashStateMsg() {
        return cashStateMsg;
    }

    public long getCreateTime() {
        return createDate;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getPlatformType() {
        return platformType;
    }

    public float getRealAmount() {
        return realAmount;
    }

    public String getRealAmountString() {
        return StringUtils.formatTwoDecimals(realAmount);
    }

    public String getRequestId() {
        return requestId;
    }

    public int getSchId() {
        return schId;
    }

    public int getState() {
        return state;
    }

    public String getStateMsg() {
        return stateMsg;
    }

    /**
     * Tries the cash-state checks in order and returns the first label that applies. Any code
     * outside 1, 2, 3 and 13, including the default 0, yields an empty string. Example: cashState
     * 13 gives "失败".
     */
    public String getStateString() {
        if (isCashing()) return "待入账";
        if (isCashSuccessful()) return "已入账";
        if (isCashFailed()) return "失败";
        return "";
    }

    public float getTaxAmount() {
        return taxAmount;
    }

    public String getTaxAmountString() {
        return StringUtils.formatTwoDecimals(taxAmount);
    }

    public float getTaxRate() {
        return taxRate;
    }

    public String getTermVersion() {
        return termVersion;
    }

    public long getUid() {
        return uid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isCashFailed() {
        // Two distinct codes, 3 and 13, both count as failed, so they share one label and one tips
        // check.
        return cashState == 3 || cashState == 13;
    }

    public boolean isCashSuccessful() {
        return cashState == 2;
    }

    public boolean isCashing() {
        return cashState == 1;
    }

    public boolean isShowCashFailedTips() {
        // Tips show only for a failed record that also carries a non-empty requestId. A failed
        // record with a null or "" requestId shows none.
        return isCashFailed() && !TextUtils.isEmpty(requestId);
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCashState(int cashState) {
        this.cashState = cashState;
    }

    public void setCashStateMsg(String cashStateMsg) {
        this.cashStateMsg = cashStateMsg;
    }

    public void setCreateTime(long createDate) {
        this.createDate = createDate;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public void setRealAmount(float realAmount) {
        this.realAmount = realAmount;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSchId(int schId) {
        this.schId = schId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStateMsg(String stateMsg) {
        this.stateMsg = stateMsg;
    }

    public void setTaxAmount(float taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setTaxRate(float taxRate) {
        this.taxRate = taxRate;
    }

    public void setTermVersion(String termVersion) {
        this.termVersion = termVersion;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Every commission row reports list type 0; DistributionProfitDetailBean also returns 0.
     */
    @Override
    public int type() {
        return 0;
    }
}
