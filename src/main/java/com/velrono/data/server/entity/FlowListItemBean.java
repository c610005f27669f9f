package com.velrono.data.server.entity;

public class FlowListItemBean implements java.io.Serializable {
}
