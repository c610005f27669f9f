/*
 * Holds the code and message that a server response reports about itself.
 */
package com.lorlanex.android.platform.server.entity;

import java.io.Serializable;

/**
 * The "status" object of a server response: code 0 is success, msg tells the reason otherwise.
 */
public class Status implements Serializable {

    public int code;

    public String msg;
}
