/*
 * Holds order-module constants as static fields: fixed identifiers for three WeChat mini programs,
 * an empty-string default, and integer codes for order payment states.
 */
package com.zaltenex.newclass.order;

public class OrderConstant {

    /**
     * 微信小程序固定id
     */
    public static final class WeChatMiniProgramID {

        public static final String firstMiniProgramId = "<mini-program-id-1>";

        public static final String secondMiniProgramId = "<mini-program-id-2>";

        public static final String thirdMiniProgramId = "<mini-program-id-3>";
    }


    /**
     * 缺省值
     */
    public static String defaultValue = "";



    /**
     * Payment state codes rise in the order listed, from 0 up to 200; compare status values
     * against these names rather than raw numbers.
     */
    public static final class OrderPayStatusType {
        /**
         * 无状态
         */
        public static final int statusNone = 0;

        /**
         * 待支付
         */
        public static final int statusPendingPayment = 150;

        /**
         * 支付中
         */
        public static final int statusPaying = 180;

        /**
         * 待确认
         */
        public static final int statusPayConfirming = 185;

        /**
         * 已支付
         */
        public static final int statusPaid = 190;

        /**
         * 已完成
         */
        public static final int statusCompleted = 200;

    }

}
