/*
 * Represents one profit entry from an order as a list item of type 0: the buyer, the order's
 * identity and dates, its amounts and a state code. getStateString maps state to a label. The
 * isState helpers group codes 3 and 4 as failures for display.
 */
package com.lorlanex.android.distribution.data.bean;

import com.lorlanex.android.platform.model.Visitable;

public class DistributionProfitDetailBean implements Visitable {


    private DistributionBuyUserBean buyUser;
    private long createDate;
    /**
     * discMoney is an int, while every other amount in this class is a float, so it holds no
     * fractional part.
     */
    private int discMoney;
    private float logAmount;
    private int logId;
    private float money;
    private String orderCode;
    private long orderCreateDate;
    private long orderId;
    private String orderName;
    private String orderType;

    private float oriMoney;
    private float payed;

    private int state;

    public DistributionBuyUserBean getBuyUser() {
        return buyUser;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getDiscMoney() {
        return discMoney;
    }

    public float getLogAmount() {
        return logAmount;
    }

    public int getLogId() {
        return logId;
    }

    public float getMoney() {
        return money;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public long getOrderCreateDate() {
        return orderCreateDate;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getOrderType() {
        return orderType;
    }

    public float getOriMoney() {
        return oriMoney;
    }

    public float getPayed() {
        return payed;
    }

    public int getState() {
        return state;
    }

    /**
     * State 0 maps to credited (已入账), 2 to pending (待入账), 3 to credit failed (入账失败) and 4 to
     * refunded (已退款). Code 1 and any other value give "". Since 0 is the int default, an entry
     * whose state was never set reads as credited.
     */
    public String getStateString() {
        if (state == 0) return "已入账";
        if (state == 2) return "待入账";
        if (isStateRuzhangFailed()) return "入账失败";
        if (isStateTuiKuan()) return "已退款";
        return "";

    }

    /**
     * True for 3 or 4, so a refunded entry counts as failed together with a failed credit; 0 and 2
     * do not.
     */
    public boolean isStateFailed() {
        return isStateTuiKuan() || isStateRuzhangFailed();
    }

    public boolean isStateRuzhangFailed() {
        return state == 3;
    }

    public boolean isStateTuiKuan() {
        return state == 4;
    }



    public void setBuyUser(DistributionBuyUserBean buyUser) {
        this.buyUser = buyUser;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDiscMoney(int discMoney) {
        this.discMoney = discMoney;
    }

    public void setLogAmount(float logAmount) {
        this.logAmount = logAmount;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderCreateDate(long orderCreateDate) {
        this.orderCreateDate = orderCreateDate;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOriMoney(float oriMoney) {
        this.oriMoney = oriMoney;
    }

    public void setPayed(float payed) {
        this.payed = payed;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int type() {
        return 0;
    }
}
