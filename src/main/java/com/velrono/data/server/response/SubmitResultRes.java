/*
 * Response with a primitive boolean data flag, false when not set.
 */
package com.velrono.data.server.response;

public class SubmitResultRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public boolean data;
}
