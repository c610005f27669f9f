/*
 * One service item of goods: a name, content text, an int agreementId and a separate string aid.
 * Nothing in the class links the two ids.
 */
package com.velrono.data.server.goodsdetail.entity;

public class GoodsServiceInfo implements java.io.Serializable {
    public String name;
    public String content;
    public int agreementId;
    public java.lang.String aid;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public int getAgreementId() {
        return agreementId;
    }

    public java.lang.String getAid() {
        return aid;
    }
}
