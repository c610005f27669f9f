package com.qiyukf.unicorn.api;

/**
 * Stand-in for the Qiyu customer service SDK (not served): the user a consultation is for, with
 * the profile entries of data (a JSON array).
 */
public class YSFUserInfo {

    public String userId;
    public String data;
}
