package com.velrono.data.server.entity;

public class OrderDetail implements java.io.Serializable {
    public com.velrono.data.server.entity.OrderDetail.AddressBean address;
    public java.lang.String name;
    public String buyOrderCode;
    public boolean cancel;
    public boolean unPay;
    public int money;
    public int payed;
    public com.velrono.data.server.entity.OrderPintuanInfo orderPintuanInfo;
    public long id;
    public double studyCardPayed;
    public double invoiceMoney;
    public com.velrono.data.server.entity.UserOrderBean.OrderInvoiceInfo invoiceInfo;
    public int state;
    public java.lang.String deliverTips;
    public boolean needtoDeliver;
    public java.util.List<java.lang.String> giftList;
    public java.util.List<com.velrono.data.server.entity.OrderDetail.BuyOrderDetailListBean> buyOrderDetailList;
    public long createDate;
    public double oriMoney;
    public double discMoney;
    public java.util.List<com.velrono.data.server.entity.OrderDetail.DeliveryListBean> deliveryList;
    public boolean invalidOrEmptyAddress;

    public boolean isCancel() {
        return cancel;
    }

    public boolean isUnPay() {
        return unPay;
    }

    public com.velrono.data.server.entity.OrderPintuanInfo getOrderPintuanInfo() {
        return orderPintuanInfo;
    }

    public double getInvoiceMoney() {
        return invoiceMoney;
    }

    public java.lang.String getDeliverTips() {
        return deliverTips;
    }

    public boolean isNeedtoDeliver() {
        return needtoDeliver;
    }

    public boolean isInvalidOrEmptyAddress() {
        return invalidOrEmptyAddress;
    }

    public static class AddressBean implements java.io.Serializable {
        public java.lang.String address;
        public java.lang.String addressDetail;
        public java.lang.String name;
        public String email;
        public java.lang.String fullAddress;
        public java.lang.String mobile;

        public java.lang.String getFullAddress() {
            return fullAddress;
        }
    }

    public static class DeliveryListBean implements java.io.Serializable {
        public int status;
    }

    public static class BuyOrderDetailListBean implements java.io.Serializable {
        public java.lang.String alias;
    }
}
