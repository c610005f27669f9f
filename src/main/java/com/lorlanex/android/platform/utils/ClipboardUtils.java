/*
 * Puts text on the system clipboard as a plain-text clip, replacing whatever clip was there.
 */
package com.lorlanex.android.platform.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {
    public static void copyToClipboard(Context context, CharSequence content) {
        ClipboardManager clipboardManager =
                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label is a description for the clip, not part of the copied text.
        ClipData clipData = ClipData.newPlainText("hqdata", content);
        clipboardManager.setPrimaryClip(clipData);
    }
}
