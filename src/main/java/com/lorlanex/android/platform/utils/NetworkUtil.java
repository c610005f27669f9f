package com.lorlanex.android.platform.utils;

/**
 * The network checks of NetworkUtils, under the name some callers use.
 */
public class NetworkUtil extends NetworkUtils {
}
