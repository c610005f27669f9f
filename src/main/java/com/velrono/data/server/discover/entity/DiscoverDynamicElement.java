package com.velrono.data.server.discover.entity;

public class DiscoverDynamicElement implements java.io.Serializable {
}
