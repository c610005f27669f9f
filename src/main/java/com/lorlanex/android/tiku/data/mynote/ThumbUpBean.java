/*
 * Holds the thumb-up outcome and sits as the data of ThumbUpRes; its fields are public and the
 * getters only read them.
 */
package com.lorlanex.android.tiku.data.mynote;

/**
 * The answer to a thumb-up of a comment: status 0 when it was taken, else msg says why not.
 */
public class ThumbUpBean implements java.io.Serializable {
    public int status;
    public java.lang.String msg;

    public int getStatus() {
        return status;
    }

    public java.lang.String getMsg() {
        return msg;
    }
}
