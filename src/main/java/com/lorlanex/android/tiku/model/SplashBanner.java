/*
 * Serializable splash banner holding only its picture path.
 */
package com.lorlanex.android.tiku.model;

public class SplashBanner implements java.io.Serializable {
    public String path;
}
