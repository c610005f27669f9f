/*
 * Serializable user record mapped by Gson, with public fields accessed directly; the constructor
 * fills only some of them, and toString prints all of them.
 */
package com.lorlanex.android.tiku.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable {
    /**
     * Boxed Integer and Long fields can hold null when a value is absent, which a primitive could
     * not.
     */
    public Integer Id;
    public String Name;
    public String Passport;
    public String PassWord;
    public Integer UserType;
    public Integer Balance;
    public Integer ExamBalance;
    /**
     * Gson reads and writes this field under the JSON key faceUrl rather than Face.
     */
    @SerializedName(value = "faceUrl")
    public String Face;
    public boolean IsOld;
    public String AddTime;
    public String TelPhone;
    public Integer Score;
    public Integer WebId;
    public boolean IsMobileVerified;
    public String Email;
    public Long lastLoginTime;

    public String mob;
    public String nickName;
    public String secInfo;
    public String secToken;

    /**
     * Sets twelve fields; PassWord, Balance, ExamBalance, TelPhone, Score, Email, lastLoginTime
     * and secToken stay null until assigned directly or by deserialization.
     */
    public User(Integer ID, String Name, String passport, Integer userType, String face, String add_time, boolean is_old, Integer webId, boolean is_mobile_verified, String mob, String nickName, String secInfo) {
        this.Id = ID;
        this.Name = Name;
        this.Passport = passport;
        this.UserType = userType;
        this.Face = face;
        this.AddTime = add_time;
        this.IsOld = is_old;
        this.WebId = webId;
        this.IsMobileVerified = is_mobile_verified;
        this.mob = mob;
        this.nickName = nickName;
        this.secInfo = secInfo;
    }

    public String getFace() {
        return Face;
    }

    public String getNickName() {
        return nickName;
    }

    @Override
    public String toString() {
        // Lists all twenty fields by name; null values print as null.
        return "User{" +
                "Id=" + Id +
                ", Name='" + Name + '\'' +
                ", Passport='" + Passport + '\'' +
                ", PassWord='" + PassWord + '\'' +
                ", UserType=" + UserType +
                ", Balance=" + Balance +
                ", ExamBalance=" + ExamBalance +
                ", Face='" + Face + '\'' +
                ", IsOld=" + IsOld +
                ", AddTime='" + AddTime + '\'' +
                ", TelPhone='" + TelPhone + '\'' +
                ", Score=" + Score +
                ", WebId=" + WebId +
                ", IsMobileVerified=" + IsMobileVerified +
                ", Email='" + Email + '\'' +
                ", lastLoginTime=" + lastLoginTime +
                ", mob='" + mob + '\'' +
                ", nickName='" + nickName + '\'' +
                ", secInfo='" + secInfo + '\'' +
                ", secToken='" + secToken + '\'' +
                '}';
    }
}
