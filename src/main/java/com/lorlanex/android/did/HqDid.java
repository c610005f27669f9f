/*
 * Gives each install one random UUID, created on the first request and read back from its own
 * preferences file afterwards, so it stays until the app's data is cleared.
 */
package com.lorlanex.android.did;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The id of this install, made once and kept in preferences; the account server ties a login's
 * security token to it.
 */
public class HqDid {
    private static final HqDid INSTANCE = new HqDid();

    public static HqDid getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so two first calls cannot each create and store a different id; apply makes the
     * new value visible to the next read at once.
     */
    public synchronized String getDid(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("hq_did", Context.MODE_PRIVATE);
        String did = prefs.getString("did", null);
        if (did == null) {
            did = UUID.randomUUID().toString();
            prefs.edit().putString("did", did).apply();
        }
        return did;
    }
}
