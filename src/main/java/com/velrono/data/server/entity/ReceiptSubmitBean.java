/*
 * Fields submitted to request a receipt for an order: title and category types, customer name,
 * email, phone, address, bank, bank number and tax number, and a company flag.
 */
package com.velrono.data.server.entity;

public class ReceiptSubmitBean implements java.io.Serializable {
    public long orderId;
    public java.lang.String titleType;
    public String customerAddress;
    public String customerBank;
    public java.lang.String customerName;
    public java.lang.String customerEmail;
    public java.lang.String categoryType;
    public java.lang.String customerTel;
    public java.lang.String bankNumber;
    public java.lang.String customerTax;
    public boolean companyReceipt;

    public boolean isCompanyReceipt() {
        return companyReceipt;
    }
}
