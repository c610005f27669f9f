/*
 * Unrelated static helpers. Statistics go through HiidoUtil, the exam key comes from EduPrefStore,
 * the screen size from TikuApp's resources, and encodeName walks the text one code point at a
 * time.
 */
package com.lorlanex.android.tiku.utils;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Helpers the whole app shares: the event statistics, the screen's size, and encoding a file name
 * or path that holds characters a link may not.
 */
public class GlobalUtils {

    /** Counts an event in the app's statistics. */
    public static void onEventProxy(Context context, String event) {
        HiidoUtil.onEvent(context, event);
    }

    /** The current exam (second category): its id, or its name when no id is stored. */
    public static String getSecondIdOrName(Context context) {
        String id = EduPrefStore.getInstance().getSecondCategoryId(context);
        // The id is used when it is non-empty; otherwise the stored name is returned as it is.
        return TextUtils.isEmpty(id) ? EduPrefStore.getInstance().getSecondCategoryName(context) : id;
    }

    /** The screen's width (x) and height (y) in pixels. */
    public static Point getScreenSize() {
        DisplayMetrics metrics = TikuApp.getInstance().getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Encodes, as UTF-8 percent escapes, each character of the text that is not plain ASCII;
     * slashes, colons and the rest of a link stay as they are.
     */
    public static String encodeName(String name) throws UnsupportedEncodingException {
        if (name == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); ) {
            // codePointAt joins a surrogate pair, so a character outside the Basic Multilingual
            // Plane is encoded as one four-byte sequence rather than two separate halves.
            int cp = name.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            // A space is escaped too, and URLEncoder's plus sign for it becomes %20; a literal +
            // in the input is ASCII and stays. Example: "a é" gives "a%20%C3%A9".
            sb.append(cp > 0x7f || cp == ' ' ? URLEncoder.encode(ch, "UTF-8").replace("+", "%20") : ch);
            // The index moves by 2 after a surrogate pair and by 1 otherwise.
            i += Character.charCount(cp);
        }
        return sb.toString();
    }
}
