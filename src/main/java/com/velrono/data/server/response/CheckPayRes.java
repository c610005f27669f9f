/*
 * Payment-status check reply: a CheckPayBean describing one order's payment, plus a success flag.
 * Whether the payment went through is decided by CheckPayBean.checkPaySuccess, which looks only at
 * the bean's state and never at the outer flag.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;

public class CheckPayRes extends BaseRes {

    /**
     * Null when the reply carries no bean. toString below guards against that case.
     */
    private CheckPayBean data;
    /**
     * Not read by checkPaySuccess, so the payment outcome comes from data.state alone.
     */
    private boolean success;

    public CheckPayBean getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(CheckPayBean data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        // When data is null the ternary yields null, and string concatenation prints it as
        // data=null instead of throwing.
        return "CheckPayRes{" +
                "data=" + (data != null ? data.toString() : data) +
                ", success=" + success +
                '}';
    }

    /**
     * Payment record for one order: ids on the app and channel sides, times kept as strings, the
     * amount, and a numeric state with its message.
     */
    public static class CheckPayBean {

        private int appId;
        private String appOrderId;
        private String chDealId;
        private String chId;
        private String chOrderId;
        private String createTime;
        /**
         * Held as a binary double, so an amount such as 0.1 is stored approximately. Compare or
         * sum it with that in mind.
         */
        private double money;
        private String payMethod;
        private String payTime;
        private int state;
        private String stateMsg;

        /*用于判断支付是否成功*/
        public boolean checkPaySuccess() {
            // Only state 200 counts as paid. Any other value returns false, including the default
            // 0 of a bean whose state was never set.
            return state == 200;
        }

        public int getAppId() {
            return appId;
        }

        public String getAppOrderId() {
            return appOrderId;
        }

        public String getChDealId() {
            return chDealId;
        }

        public String getChId() {
            return chId;
        }

        public String getChOrderId() {
            return chOrderId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public double getMoney() {
            return money;
        }

        public String getPayMethod() {
            return payMethod;
        }

        public String getPayTime() {
            return payTime;
        }

        public int getState() {
            return state;
        }

        public String getStateMsg() {
            return stateMsg;
        }

        public void setAppId(int appId) {
            this.appId = appId;
        }

        public void setAppOrderId(String appOrderId) {
            this.appOrderId = appOrderId;
        }

        public void setChDealId(String chDealId) {
            this.chDealId = chDealId;
        }

        public void setChId(String chId) {
            this.chId = chId;
        }

        public void setChOrderId(String chOrderId) {
            this.chOrderId = chOrderId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public void setPayMethod(String payMethod) {
            this.payMethod = payMethod;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setStateMsg(String stateMsg) {
            this.stateMsg = stateMsg;
        }

        /**
         * Prints every field. A null string field appears quoted, for example appOrderId='null'.
         */
        @Override
        public String toString() {
            return "CheckPayBean{" +
                    "appId=" + appId +
                    ", appOrderId='" + appOrderId + '\'' +
                    ", chDealId='" + chDealId + '\'' +
                    ", chId='" + chId + '\'' +
                    ", chOrderId='" + chOrderId + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", money=" + money +
                    ", payMethod='" + payMethod + '\'' +
                    ", payTime='" + payTime + '\'' +
                    ", state=" + state +
                    ", stateMsg='" + stateMsg + '\'' +
                    '}';
        }
    }
}
