/*
 * Plain serializable fields with no checks; readers must test status and split answer_num
 * themselves.
 */
package com.lorlanex.android.tiku.data.entity;

/**
 * The home page's setup for an exam: status 1 with a bg_url shows that background image, and
 * answer_num lists the answer counts the page marks, comma separated.
 */
public class HomeConfiguration implements java.io.Serializable {
    public int status;
    public String bg_url;
    public String answer_num;
}
