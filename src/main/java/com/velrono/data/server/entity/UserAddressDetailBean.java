package com.velrono.data.server.entity;

public class UserAddressDetailBean implements java.io.Serializable {
    public long id;
    public String name;
    public String address;
    public String addressDetail;
    public java.lang.Integer provinceId;
    public java.lang.Integer cityId;
    public java.lang.Integer countyId;
    public String mobile;
    public int status;
    public java.lang.String fullAddress;
    @com.google.gson.annotations.SerializedName("default")
    public boolean default_;
    public String email;

    public java.lang.String getFullAddress() {
        return fullAddress;
    }

    public boolean isDefault() {
        return default_;
    }
}
