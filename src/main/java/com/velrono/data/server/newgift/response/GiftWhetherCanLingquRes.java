/*
 * Response type adding nothing to BaseRes beyond the Serializable marker.
 */
package com.velrono.data.server.newgift.response;

public class GiftWhetherCanLingquRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}
