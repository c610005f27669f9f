package com.velrono.data.server.entity;

public class CreateAddressBean implements java.io.Serializable {
    public long id;
}
