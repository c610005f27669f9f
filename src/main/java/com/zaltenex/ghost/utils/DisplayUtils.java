package com.zaltenex.ghost.utils;

/**
 * Ghost's name for the platform's dp and screen size helpers.
 */
public class DisplayUtils extends com.lorlanex.android.platform.utils.DisplayUtils {
}
