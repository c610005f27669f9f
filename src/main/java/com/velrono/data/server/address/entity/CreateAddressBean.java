package com.velrono.data.server.address.entity;

/**
 * 《创建用户收货地址》
 */
public class CreateAddressBean {

    /**
     * 收货地址ID
     */
    public int id;
}
