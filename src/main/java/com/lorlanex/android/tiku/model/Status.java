/*
 * Serializable status with an int code and a message.
 */
package com.lorlanex.android.tiku.model;

public class Status implements java.io.Serializable {
    public int code;
    public java.lang.String msg;
}
