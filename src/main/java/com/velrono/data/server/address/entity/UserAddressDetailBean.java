/*
 * Address record read from and sent to the address API, Serializable so it can be passed whole.
 */
package com.velrono.data.server.address.entity;

import java.io.Serializable;

/**
 * 《用户收获地址详情》
 */
public class UserAddressDetailBean implements Serializable {

    public long id;
    public long uid;
    public String name;
    public String address;
    //具体地址
    public String addressDetail;
    public int provinceId;
    public int cityId;
    public int countyId;
    public String mobile;
    public String postcode;
    public String email;
    public int status;
    public long createTime;

    public boolean isDefault() {
        // Status 1 marks the default address; any other value is not.
        return status == 1;
    }

    public String getFullAddress() {
        // Puts addressDetail before address with no separator; a null part prints as "null".
        return addressDetail + address;
    }
}
