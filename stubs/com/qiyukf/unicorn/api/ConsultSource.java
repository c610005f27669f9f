package com.qiyukf.unicorn.api;

/**
 * Stand-in for the Qiyu customer service SDK (not served): where a consultation comes from, and
 * the group and product that it is about.
 */
public class ConsultSource {

    public final String uri;
    public final String title;
    public final String custom;
    public long groupId;
    public ProductDetail productDetail;
    public String vipStaffWelcomeMsg;
    public boolean robotFirst;
    public boolean isSendProductonRobot;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
