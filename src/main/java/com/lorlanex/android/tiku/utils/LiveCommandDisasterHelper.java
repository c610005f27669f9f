/*
 * Reads the first clipboard item and looks for the marked room address with one regex. On a match
 * it clears the clipboard before opening the address with ACTION_VIEW, so the same copied text
 * opens the room only once.
 */
package com.lorlanex.android.tiku.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The live class's fallback command: when the live service is down, a class is shared as a copied
 * text that carries the address of its web room, marked #直播#address#. When a screen comes to the
 * front with such a text on the clipboard, the command is taken off the clipboard and the web room
 * opens.
 */
public class LiveCommandDisasterHelper {

    private static final Pattern LIVE_ROOM = Pattern.compile("#直播#(https?://[^#\\s]+)#");

    private final Activity activity;

    public LiveCommandDisasterHelper(Activity activity) {
        this.activity = activity;
    }

    /** The web room's address in a copied text, or null. */
    static String findLiveRoom(CharSequence text) {
        if (text == null) {
            return null;
        }
        Matcher m = LIVE_ROOM.matcher(text);
        // find takes the first match anywhere in the text, so the marker can sit inside a longer
        // copied message.
        return m.find() ? m.group(1) : null;
    }

    /** True when the clipboard held a fallback command, whose room now opens. */
    public boolean getLiveInfo() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each check guards the next: a missing service, no clip or an empty clip each end the
        // method before getItemAt(0) is reached.
        if (clipboard == null || !clipboard.hasPrimaryClip() || clipboard.getPrimaryClip().getItemCount() == 0) {
            return false;
        }
        // getText is null for a clip item that holds only a URI or an intent, and findLiveRoom
        // turns that into null.
        String url = findLiveRoom(clipboard.getPrimaryClip().getItemAt(0).getText());
        if (url == null) {
            return false;
        }
        // The clip is overwritten before the room opens, so coming back to a screen does not open
        // the room again.
        clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
    }
}
