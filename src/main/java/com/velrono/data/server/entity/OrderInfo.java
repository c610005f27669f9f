/*
 * Holds an order returned by the server: the outer class keeps product type codes, the installment
 * and group-buy values and the assigned consultant, while the nested OrderInfoBean holds the
 * amounts, state and title. Callers use these read-only helpers to check which kinds of product
 * the order contains and whether it is already paid.
 */
package com.velrono.data.server.entity;

import com.velrono.data.server.wechatsale.entity.WechatSaleBean;

import java.util.List;

public class OrderInfo {

    /**
     * Stored as an int; isManyPay() reports true only for the value 1.
     */
    private int isManyPay;
    private int pintuanId;

    private List<Integer> proTypeList;
    private WechatSaleBean consultTeacher;
    //预下单使用余额的金额
    public double leftBalPayed;
    public OrderInfoBean orderInfo;


    /**
     * Returns true as soon as any code is 0 or 3, and false for a null or empty list.
     */
    public boolean containsStudyProduct() {
        if (proTypeList == null || proTypeList.isEmpty()) return false;
        for (Integer integer : proTypeList) {
            if (integer == 0 || integer == 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as containsStudyProduct, but it matches only code 8.
     */
    public boolean containsTikuProduct() {
        if (proTypeList == null || proTypeList.isEmpty()) return false;
        for (Integer integer : proTypeList) {
            if (integer == 8) {
                return true;
            }
        }
        return false;
    }

    public WechatSaleBean getConsultTeacher() {
        return consultTeacher;
    }

    public int getPintuanId() {
        return pintuanId;
    }

    public boolean isManyPay() {
        return isManyPay == 1;
    }

    public void setConsultTeacher(WechatSaleBean consultTeacher) {
        this.consultTeacher = consultTeacher;
    }

    public static class OrderInfoBean {
        public long id;             // 订单ID

        public double money;         // 支付金额
        public double payed;         // 已完成支付的金额
        public double noPayed;       //剩余未支付金额
        public String name;         // 订单标题
        public int state;

        public String appId;        // APP渠道ID

        public List<Integer> catgIdList;

        private int discountLimitSC;
        /**
         * 是否能使用学习卡支付
         */
        public boolean canUseStudyCardPay() {
            // Any nonzero limit value blocks study card payment.
            return discountLimitSC == 0;
        }

        /**
         * 订单是否成功。
         * 两种条件均可：1.state 大于等于 200，2.支付的金额等于订单的金额
         *
         * @return true, 订单已支付成功；false，订单处于待支付状态
         */
        public boolean isOrderPaySuccessful() {
            // Example: state 150 with money 99.0 and payed 99.0 gives true, and state 200 gives
            // true whatever the amounts are.
            return (state >= 200) || payed == money;
        }
    }

}
