/*
 * Holds one order's detail: money totals, address, invoice, line items, delivery packages and
 * group-buy data, with Gson mapping the keys that differ from the field names. A few helpers
 * derive values from these fields: the cancelled check, the amount to invoice, a one-line address
 * and the text for a package's status. DeliveryListBean links each package to its parent and root
 * package through ids.
 */
package com.velrono.data.server.cart.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderDetail {

    public int firstCategory;
    public int secondCategory;
    public String buyOrderCode;
    public double freight;
    public double money;
    public int needExpress;
    public double payed;
    public double oriMoney;
    public int categoryId;
    public long updateDate;
    public double discMoney;

    public int id;

    public int lastState;//订单状态
    public String name;
    public double studyCardPayed;
    public int uid;
    public AddressBean address;
    public int recommendMoney;
    public double studyCardLimit;
    public UserOrderBean.OrderInvoiceInfo invoiceInfo;
    public long createDate;
    public List<BuyOrderDetailListBean> buyOrderDetailList;

    public List<Integer> catgIdList;
    public List<?> studyCards;
    public List<String> giftList;

    public int state;//订单状态
    public String stateMsg;//订单状态信息
    public double studyCardBalancePayed;
    public List<DeliveryListBean> deliveryList;

    /**
     * Gson fills this from the JSON key "pintuan".
     */
    @SerializedName("pintuan")
    public OrderPintuanInfo mOrderPintuanInfo;

    /**
     * State 50 means cancelled.
     */
    // Unpaid, to be delivered (with its tips) and an address to mend, as the order detail shows.
    public boolean unPay;
    public boolean needtoDeliver;
    public String deliverTips;
    public boolean invalidOrEmptyAddress;

    public boolean isUnPay() {
        return unPay;
    }

    public boolean isNeedtoDeliver() {
        return needtoDeliver;
    }

    public String getDeliverTips() {
        return deliverTips;
    }

    public boolean isInvalidOrEmptyAddress() {
        return invalidOrEmptyAddress;
    }

    public boolean isCancel() {
        // Reads state, not lastState, even though both are commented as the order state.
        return state == 50;
    }

    /**
     * Leaves out the study-card part of the total, so money 120 with studyCardPayed 20 gives an
     * invoice amount of 100.
     */
    public double getInvoiceMoney() {
        return money - studyCardPayed;
    }

    public OrderPintuanInfo getOrderPintuanInfo() {
        return mOrderPintuanInfo;
    }

    public static class AddressBean {

        public String mobile;
        public String name;
        public String addressDetail;

        /**
         * Puts the detail first and the address after it with no separator, so "Room 5" and "Main
         * St" give "Room 5Main St"; in Java concatenation a null part appears as the text "null".
         */
        public String getFullAddress() {
            return addressDetail + address;
        }

        public String address;
        public String email;
    }

    /**
     * One delivery package; Gson maps objId, parentObjId and rootObjId onto id, parentId and
     * rootId, which place the package in its tree.
     */
    public static class DeliveryListBean {

        @SerializedName("objId")
        public int id;//订单内的唯一id 即每个包裹独有的id

        @SerializedName("parentObjId")
        public int parentId;//父级包裹id 对于主包裹parentId = id，对于子包裹parentId != id

        @SerializedName("rootObjId")
        public int rootId;//主包裹id 对于主包裹id = rootId，对于子包裹id != rootId

        public String deliveryNo;
        public String deliveryType;
        public String name;

        public int buyType;
        public boolean isGift;//是否是赠品

        public int status;

        /**
         * 0 gives not shipped, 100 awaiting shipment and 200 shipped; any other code falls back to
         * the same text as 0.
         */
        public String getStatus() {
            switch (status) {
                case 0:
                    return "未发货";
                case 100:
                    return "待发货";
                case 200:
                    return "已发货";
                default:
                    return "未发货";
            }

        }
    }


    /**
     * One line item of the order; getShowName shows its alias rather than goodsName.
     */
    public static class BuyOrderDetailListBean {

        public String goodsName;
        public long startTime;
        public double price;
        public int goodsGroupId;
        public int buyType;
        public double totalPrice;
        public int id;
        public int buyOrderId;
        public int categoryId;
        public long endTime;
        public int firstCategory;
        public int parentDetailId;
        public int secondCategory;
        public double discPrice;
        public int goodsType;
        public double amount;
        public int goodsId;
        public double oriPrice;
        public boolean isRootPaperBook;
        public String alias;
        public int parentGoodsId;

        public int state;//订单内的状态  未发货 待发货 已发货
        public String stateMsg;//订单内的状态

        public String getShowName() {
            return alias;
        }
    }
}
