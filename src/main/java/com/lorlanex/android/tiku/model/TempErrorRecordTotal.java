/*
 * Serializable pair of an id and a count, both set by the one constructor and left public.
 */
package com.lorlanex.android.tiku.model;

/**
 * How many wrong questions the user has under one id (a category's or a book's).
 */
public class TempErrorRecordTotal implements java.io.Serializable {
    public String id;
    public int total;

    public TempErrorRecordTotal(String id, int total) {
        this.id = id;
        this.total = total;
    }
}
