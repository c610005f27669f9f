package com.velrono.data.server.entity;

public class BaseCoupon implements java.io.Serializable {
}
