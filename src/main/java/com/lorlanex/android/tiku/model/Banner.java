/*
 * Banner data shown by the app: a banner counts as available only when the inherited path is
 * non-empty. getRedirectType turns the urlAim text into a numeric redirect kind. jumpByBanner
 * performs the inherited jump and then reports the click to StatAgent.
 */
package com.lorlanex.android.tiku.model;

import android.content.Context;
import android.text.TextUtils;

import com.lorlanex.android.platform.stat.StatAgent;

public class Banner extends BaseBanner {

    /**
     * 描述
     */
    public String description;

    public String urlAim;

    /**
     * 位置
     */
    public int position;

    /**
     * A banner can be shown when it has a picture.
     */
    public boolean isAvailable() {
        return !TextUtils.isEmpty(path);
    }

    /**
     * The jump runs first, with null as its second argument, and the click is reported afterwards
     * with the banner's description and url.
     */
    public static void jumpByBanner(Context context, Banner banner, String tag, String category, String page) {
        banner.jump(context, null, tag, category, page);
        StatAgent.trackClickBanner(context, tag, category, banner.description, banner.url, page);
    }

    @Override
    public int getRedirectType() {
        // Matching ignores case, so "Inside" gives 2; "outside" gives 1 and "native" gives 3.
        // Empty, null or any other text gives -1.
        if (TextUtils.isEmpty(urlAim)) {
            return -1;
        } else if (TextUtils.equals(urlAim.toLowerCase(), "outside")) {
            return 1;
        } else if (TextUtils.equals(urlAim.toLowerCase(), "inside")) {
            return 2;
        } else if (TextUtils.equals(urlAim.toLowerCase(), "native")) {
            return 3;
        } else {
            return -1;
        }
    }

    @Override
    public String toString() {
        return "Banner{" +
                "path='" + path + '\'' +
                ", url='" + url + '\'' +
                ", description='" + description + '\'' +
                ", position=" + position +
                ", urlAim='" + urlAim + '\'' +
                '}';
    }
}
