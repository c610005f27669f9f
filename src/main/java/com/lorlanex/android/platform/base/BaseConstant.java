/*
 * Holds wxAppId as a public static field that any code can reassign.
 */
package com.lorlanex.android.platform.base;

public class BaseConstant {
    public static String wxAppId = "YOUR_WX_APP_ID";
}
