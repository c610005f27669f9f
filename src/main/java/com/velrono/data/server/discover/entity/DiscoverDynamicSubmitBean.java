package com.velrono.data.server.discover.entity;

public class DiscoverDynamicSubmitBean implements java.io.Serializable {
}
