package com.velrono.data.server.entity;

public class UserOrderBean implements java.io.Serializable {
    public int state;
    public int secondCategory;
    public String name;
    public java.util.List<com.velrono.data.server.entity.UserOrderBean.BuyOrderDetailList> buyOrderDetailList;
    public double money;
    public int payed;
    public com.velrono.data.server.entity.OrderPintuanInfo orderPintuanInfo;
    public boolean showAddAddress;
    public boolean hasGift;
    public com.velrono.data.server.entity.UserOrderBean.OrderInvoiceInfo invoiceInfo;
    public int invoiceMoney;
    public int createDate;
    public long id;
    public String buyOrderCode;
    public int studyCardPayed;
    public com.velrono.data.server.entity.OrderDetail.AddressBean address;

    public com.velrono.data.server.entity.OrderPintuanInfo getOrderPintuanInfo() {
        return orderPintuanInfo;
    }

    public boolean isShowAddAddress() {
        return showAddAddress;
    }

    public int getInvoiceMoney() {
        return invoiceMoney;
    }

    public static class BuyOrderDetailList implements java.io.Serializable {
        public java.lang.String alias;
    }

    public static class OrderInvoiceInfo implements java.io.Serializable {
        public int invoiceState;
        public String stateMsg;

        public String getStateMsg() {
            return stateMsg;
        }
    }
}
