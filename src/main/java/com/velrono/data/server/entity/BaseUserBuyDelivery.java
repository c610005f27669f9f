package com.velrono.data.server.entity;

public class BaseUserBuyDelivery implements java.io.Serializable {
}
