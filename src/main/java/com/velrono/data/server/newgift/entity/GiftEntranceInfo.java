package com.velrono.data.server.newgift.entity;

public class GiftEntranceInfo implements java.io.Serializable {
}
