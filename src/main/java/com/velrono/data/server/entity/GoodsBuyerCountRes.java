/*
 * A BaseRes subclass that declares no members of its own.
 */
package com.velrono.data.server.entity;

public class GoodsBuyerCountRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}
