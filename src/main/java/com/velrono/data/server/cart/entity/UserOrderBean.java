/*
 * One order as shown in the user's order list: totals, state, group-buy data, invoice and line
 * items, with the address reused from OrderDetail.AddressBean. The list-group constants select
 * all, unpaid or finished orders. OrderInvoiceInfo defines invoice states as codes spaced by 50 or
 * 100 and turns each code into the text shown for it.
 */
package com.velrono.data.server.cart.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserOrderBean {

    //订单总分组
    public static final int ORDER_GROUP_ALL = 0;
    //未支付完成订单分组
    public static final int ORDER_GROUP_UNPAY = 1;
    //已完结订单分组
    public static final int ORDER_GROUP_PAYED = 2;

    public int firstCategory;
    public int secondCategory;

    public String buyOrderCode;
    public float freight;
    public double money; // 权益币支付 + 现金支付 + 学习卡抵扣

    public int needExpress;
    public int consigneeEditStatus;

    public double payed;
    public double oriMoney;//订单原始价格

    public int categoryId;

    public double discMoney;
    public boolean hasGift;

    public long id;
    public int state;
    public String name;
    public double studyCardPayed;//学习卡抵扣
    public long uid;
    public double studyCardLimit;

    /**
     * Gson fills this private field from the JSON key "pintuan"; read it through
     * getOrderPintuanInfo.
     */
    @SerializedName("pintuan")
    private OrderPintuanInfo mOrderPintuanInfo;

    public OrderPintuanInfo getOrderPintuanInfo() {
        return mOrderPintuanInfo;
    }
    public OrderInvoiceInfo invoiceInfo;
    public long createDate;
    // The order list's add-address entry and the address the user gives there.
    public boolean showAddAddress;
    public OrderDetail.AddressBean address;

    public boolean isShowAddAddress() {
        return showAddAddress;
    }

    public List<BuyOrderDetailList> buyOrderDetailList;

    /**
     * Same rule as in OrderDetail: money minus the study-card deduction, so 120 minus 20 gives
     * 100.
     */
    public double getInvoiceMoney() {
        return money - studyCardPayed;
    }

    public static class OrderInvoiceInfo {

        public int invoiceType;
        public long buyOrderId;

        public static final int STATE_NO_RECEIPT = 0; // 未开发票
        public static final int STATE_SUBMIT_RECEIPT = 50; // 已提交发票申请
        public static final int STATE_RECEIPT_VERIFY = 100; // 发票审核中
        public static final int STATE_RECEIPT_VERIFY_REFUSE = 150; // 发票审核拒绝
        public static final int STATE_ALREADY_RECEIPT = 200; // 已开发票
        public static final int STATE_FAILURE = 300; // 发票申请失败
        public static final int STATE_FIRST_REVERSAL = 400; // 已红冲
        public static final int STATE_REVERSAL_FAILURE = 500; // 发票申请失败
        public static final int STATE_SECOND_REVERSAL = 600; // 已红冲

        public int invoiceState;
        public float invoiceMoney;

        public int applyId;

        /**
         * Only 0, 50, 100, 200, 400 and 600 have their own text, and 400 and 600 share one. 150,
         * 300, 500 and any unknown code all fall to the default failure text, so a refused review
         * reads the same as a failed application.
         */
        public String getStateMsg() {
            switch (invoiceState) {
                case STATE_NO_RECEIPT:
                    return "申请发票";
                case STATE_SUBMIT_RECEIPT:
                    return "发票已申请";
                case STATE_RECEIPT_VERIFY:
                    return "发票审核中";
                case STATE_ALREADY_RECEIPT:
                    return "已发票";
                case STATE_FIRST_REVERSAL:
                case STATE_SECOND_REVERSAL:
                    return "已红冲";
                default:
                    return "发票申请失败";
            }
        }

    }

    /**
     * A lighter line-item record than OrderDetail's: it keeps names, ids, categories and times but
     * no prices.
     */
    public static class BuyOrderDetailList {

        public long startTime;
        public String goodsName;
        public int buyType;
        public long goodsId;
        public long endTime;
        public String alias;
        public long buyOrderId;
        public int categoryId;
        public int firstCategory;
        public int secondCategory;
        public long uid;
    }
}
