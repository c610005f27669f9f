package com.velrono.data.server.entity;

public class AreaBean implements java.io.Serializable {
    public java.lang.String name;
    public java.lang.Integer id;
}
