/*
 * An empty BaseRes subclass that declares no fields.
 */
package com.velrono.data.server.newgift.response;

public class GiftPosterInfoRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}
