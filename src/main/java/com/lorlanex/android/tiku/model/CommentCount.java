/*
 * Serializable wrapper around a single comment count, num.
 */
package com.lorlanex.android.tiku.model;

public class CommentCount implements java.io.Serializable {
    public int num;
}
