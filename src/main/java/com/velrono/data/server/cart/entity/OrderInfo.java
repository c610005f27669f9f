/*
 * Result of placing an order, with its balance payment and group-buy id. It also answers whether
 * the order holds certain product types, read from proTypeList.
 */
package com.velrono.data.server.cart.entity;

import java.util.List;

public class OrderInfo {

    public OrderInfoBean orderInfo;
    public double leftBalPayed;

    private int pintuanId;
    private List<Integer> proTypeList;

    public int getPintuanId() {
        return pintuanId;
    }

    /**
     * True as soon as any type equals 8; false when the list is null or empty. Each element is
     * unboxed for the compare, so a null element throws NullPointerException.
     */
    public boolean containsTikuProduct(){
        if (proTypeList == null || proTypeList.isEmpty()) return false;
        for (Integer type : proTypeList) {
            if (type == 8) return true;
        }
        return false;
    }

    /**
     * Same scan as containsTikuProduct, but it matches type 0 or type 3.
     */
    public boolean containsStudyProduct(){
        if (proTypeList == null || proTypeList.isEmpty()) return false;
        for (Integer type : proTypeList) {
            if (type == 0 || type == 3) {
                return true;
            }
        }
        return false;
    }

    public static class OrderInfoBean {

        public int state;
        public double payed;
        public String appId;
        public double money;
        public double noPayed;

        public long id;
        public String name;

        // 是否可以使用学习卡支付 1代表不可以  0代表可以
        private int discountLimitSC;

        /**
         * Either test is enough: state 100 with payed 50.0 and money 50.0 counts as paid. The
         * money check uses exact double equality.
         */
        public boolean isOrderPaySuccessful() {
            return state >= 200 || payed == money;
        }

        /**
         * Any value other than 0 disables study-card payment, not just 1.
         */
        public boolean canUseStudyCardPay() {
            return discountLimitSC == 0;
        }
    }
}
