package com.qiyukf.unicorn.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Qiyu customer service SDK (not served by any registry). There is no service
 * connection, so no message arrives and no listener is ever told of one; they are only kept.
 */
public class Unicorn {

    private static final List<UnreadCountChangeListener> listeners = new ArrayList<>();

    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        if (add) {
            listeners.add(listener);
        } else {
            listeners.remove(listener);
        }
    }
}
