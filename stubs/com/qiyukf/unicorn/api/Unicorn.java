package com.qiyukf.unicorn.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Qiyu customer service SDK (not served by any registry). There is no service
 * connection, so no message arrives and no listener is ever told of one; they are only kept.
 * Setting the user's profile fails (no service answers), so no consultation opens.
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

    /** The service's error code for a request that no service answered. */
    public static final int CODE_NO_SERVICE = 408;

    public static void init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
    }

    public static void setUserInfo(YSFUserInfo userInfo, RequestCallback<Void> callback) {
        if (callback != null) {
            callback.onFailed(CODE_NO_SERVICE);
        }
    }

    /**
     * Nothing opens here, whereas the real SDK starts its chat screen for the consultation.
     */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
    }

    public static void logout() {
    }
}
