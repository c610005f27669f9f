package com.qiyukf.unicorn.api;

/**
 * Stand-in for the Qiyu customer service SDK (not served): how the service's messages notify.
 */
public class StatusBarNotificationConfig {

    public Class<?> notificationEntrance;
    public String downTimeBegin;
    public String downTimeEnd;
    public boolean downTimeToggle;
}
