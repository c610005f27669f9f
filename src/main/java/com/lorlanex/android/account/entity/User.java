/*
 * Plain holder for the signed-in user's data: each private field has one getter and one setter.
 * Nothing is checked or derived, so a setter stores whatever it receives. Every field is a
 * primitive or a String, so the whole object serializes, and can be passed between Android
 * components or stored as bytes.
 */
package com.lorlanex.android.account.entity;

import java.io.Serializable;

/**
 * The signed-in user as the app keeps it; an id of 0 means nobody is signed in.
 */
public class User implements Serializable {
    /**
     * As a long primitive it starts at 0, so a User that is built but never filled counts as
     * nobody signed in.
     */
    private long id;
    private String name;
    private String passport;
    private String nickName;
    private String face;
    private String mob;
    private String email;
    private String sec;
    private String secInfo;
    private String secToken;
    private int userRole;
    /**
     * Starts false until setMobileVerified(true) is called.
     */
    private boolean mobileVerified;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSec() {
        return sec;
    }

    public void setSec(String sec) {
        this.sec = sec;
    }

    public String getSecInfo() {
        return secInfo;
    }

    public void setSecInfo(String secInfo) {
        this.secInfo = secInfo;
    }

    public String getSecToken() {
        return secToken;
    }

    public void setSecToken(String secToken) {
        this.secToken = secToken;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public boolean isMobileVerified() {
        return mobileVerified;
    }

    public void setMobileVerified(boolean mobileVerified) {
        this.mobileVerified = mobileVerified;
    }
}
