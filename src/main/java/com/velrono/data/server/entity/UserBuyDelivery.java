/*
 * One delivery of an order: its status and texts, delivery number and type, the latest tracking
 * step, other purchases sharing the number, and a buy type and object name. It is parcelled by
 * hand, so writeToParcel and the Parcel constructor must list the same fields in the same order
 * and with the same types; CREATOR calls that constructor.
 */
package com.velrono.data.server.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** A delivery of an order; handed to the delivery detail screen as a Parcelable extra. */
public class UserBuyDelivery implements Parcelable {
    public int status;
    public String dealobjName;
    public String statusDescription;
    public String deliveryTypeName;
    public String deliveryNo;
    public com.velrono.data.server.entity.BuyOrderDeliveryNo100 lastBuyOrderDeliveryNo100;
    public boolean onlyOneGoods;
    public java.util.List<com.velrono.data.server.entity.BaseUserBuyDelivery> sameDeliveryNoList;
    public java.lang.String secondCategoryName;
    public int buyType;
    public String objName;

    public int getStatus() {
        return status;
    }

    public String getDealobjName() {
        return dealobjName;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public String getDeliveryTypeName() {
        return deliveryTypeName;
    }

    public String getDeliveryNo() {
        return deliveryNo;
    }

    public com.velrono.data.server.entity.BuyOrderDeliveryNo100 getLastBuyOrderDeliveryNo100() {
        return lastBuyOrderDeliveryNo100;
    }

    public boolean isOnlyOneGoods() {
        return onlyOneGoods;
    }

    public java.util.List<com.velrono.data.server.entity.BaseUserBuyDelivery> getSameDeliveryNoList() {
        return sameDeliveryNoList;
    }

    public java.lang.String getSecondCategoryName() {
        return secondCategoryName;
    }

    public int getBuyType() {
        return buyType;
    }

    public String getObjName() {
        return objName;
    }

    public UserBuyDelivery() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeString(this.dealobjName);
        dest.writeString(this.statusDescription);
        dest.writeString(this.deliveryTypeName);
        dest.writeString(this.deliveryNo);
        // Written with writeSerializable, so BuyOrderDeliveryNo100 has to stay Serializable; a
        // null step is written and read back as null.
        dest.writeSerializable(this.lastBuyOrderDeliveryNo100);
        // The flag goes as one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.onlyOneGoods ? (byte) 1 : (byte) 0);
        // writeList writes each element through writeValue; BaseUserBuyDelivery is Serializable,
        // so its items go through Java serialization.
        dest.writeList(this.sameDeliveryNoList);
        dest.writeString(this.secondCategoryName);
        dest.writeInt(this.buyType);
        dest.writeString(this.objName);
    }

    protected UserBuyDelivery(Parcel in) {
        this.status = in.readInt();
        this.dealobjName = in.readString();
        this.statusDescription = in.readString();
        this.deliveryTypeName = in.readString();
        this.deliveryNo = in.readString();
        this.lastBuyOrderDeliveryNo100 = (BuyOrderDeliveryNo100) in.readSerializable();
        this.onlyOneGoods = in.readByte() != 0;
        // The list is created before readList fills it, so after unparceling it is never null: a
        // list written as null comes back empty.
        this.sameDeliveryNoList = new java.util.ArrayList<BaseUserBuyDelivery>();
        // The class loader lets readList resolve BaseUserBuyDelivery when it reads the serialized
        // items.
        in.readList(this.sameDeliveryNoList, BaseUserBuyDelivery.class.getClassLoader());
        this.secondCategoryName = in.readString();
        this.buyType = in.readInt();
        this.objName = in.readString();
    }

    public static final Parcelable.Creator<UserBuyDelivery> CREATOR = new Parcelable.Creator<UserBuyDelivery>() {
        @Override
        public UserBuyDelivery createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which reads the fields back.
            return new UserBuyDelivery(source);
        }

        @Override
        public UserBuyDelivery[] newArray(int size) {
            return new UserBuyDelivery[size];
        }
    };
}
