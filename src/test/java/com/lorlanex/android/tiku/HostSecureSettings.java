/*
 * A Robolectric shadow of Settings.Secure whose getString first delegates to ShadowSecure, so
 * settings a test stored keep working. Only the gap it leaves for the Android id is filled.
 */
package com.lorlanex.android.tiku;

import android.content.ContentResolver;
import android.provider.Settings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

/**
 * The host's secure settings: a device has an Android id, which the app makes its device id from
 * at start; Robolectric's host has none, so this one gives the host's. Named in
 * robolectric.properties, so every test and the start run on it.
 */
@Implements(Settings.Secure.class)
public class HostSecureSettings extends ShadowSettings.ShadowSecure {

    @Implementation
    protected static String getString(ContentResolver resolver, String name) {
        String value = ShadowSettings.ShadowSecure.getString(resolver, name);
        // Only a null ANDROID_ID is replaced; a stored value, and every other setting, passes
        // through unchanged.
        return value == null && Settings.Secure.ANDROID_ID.equals(name) ? "robolectric-host" : value;
    }
}
