package com.duowan.mobile;

import android.content.Context;

/**
 * Stand-in for the media SDK's application holder (not served): the application context that the
 * app hands the SDK before its media module starts, for the calls that need one.
 */
public class YYApp {
    public static Context gContext;
}
