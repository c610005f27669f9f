/*
 * Declares nothing of its own; all of its content comes from BaseRes.
 */
package com.velrono.data.server.refund;

public class RequestRefundRestudyStatusRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
}
