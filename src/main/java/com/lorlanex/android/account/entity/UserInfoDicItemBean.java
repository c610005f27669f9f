/*
 * Parcelable dictionary entry with an id, name, type and remark, compared and displayed by its
 * name alone and rebuilt from a Parcel through CREATOR.
 */
package com.lorlanex.android.account.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoDicItemBean implements Parcelable {
    private int dicId;
    private String dicName;
    private int dicType;
    private String remark;

    /**
     * Two beans are equal when their dicName strings match, whatever their id, type and remark.
     * Any other object, including null, falls back to Object identity, which returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof UserInfoDicItemBean) {
            UserInfoDicItemBean itemBean = (UserInfoDicItemBean) o;
            return itemBean.dicName.equals(dicName);
        }
        return super.equals(o);
    }

    public int getDicId() {
        return dicId;
    }

    public String getDicName() {
        return dicName;
    }

    public int getDicType() {
        return dicType;
    }

    public String getRemark() {
        return remark;
    }

    public void setDicId(int dicId) {
        this.dicId = dicId;
    }

    public void setDicName(String dicName) {
        this.dicName = dicName;
    }

    public void setDicType(int dicType) {
        this.dicType = dicType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the name, so anything that renders the object through toString shows the entry's
     * label. The result is null when dicName was never set.
     */
    @Override
    public String toString() {
        return dicName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes int, string, int, string. The Parcel constructor reads the same four fields in the
     * same order, so adding or reordering a field means changing both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.dicId);
        dest.writeString(this.dicName);
        dest.writeInt(this.dicType);
        dest.writeString(this.remark);
    }

    public UserInfoDicItemBean() {
    }

    protected UserInfoDicItemBean(Parcel in) {
        this.dicId = in.readInt();
        this.dicName = in.readString();
        this.dicType = in.readInt();
        this.remark = in.readString();
    }

    public static final Parcelable.Creator<UserInfoDicItemBean> CREATOR = new Parcelable.Creator<UserInfoDicItemBean>() {
        @Override
        public UserInfoDicItemBean createFromParcel(Parcel source) {
            return new UserInfoDicItemBean(source);
        }

        @Override
        public UserInfoDicItemBean[] newArray(int size) {
            return new UserInfoDicItemBean[size];
        }
    };
}
