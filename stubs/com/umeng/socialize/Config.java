/*
 * Stand-in for the Umeng share SDK's settings (com.umeng.socialize, not served by any
 * registry). No mini program is shared here, so switching to the preview version changes
 * nothing.
 */
package com.umeng.socialize;

public class Config {

    public static void setMiniPreView() {
    }
}
