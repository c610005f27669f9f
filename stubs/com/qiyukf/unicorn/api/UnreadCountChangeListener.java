package com.qiyukf.unicorn.api;

/**
 * Stand-in for the Qiyu customer service SDK (not served by any registry): told when the count of
 * unread service messages changes.
 */
public interface UnreadCountChangeListener {
    void onUnreadCountChange(int count);
}
