/*
 * A mutable static with no persistence, so every process start begins at 0.
 */
package com.lorlanex.android.platform.config;

/**
 * WeChat settings: which version of the mini programs the app opens and shares (0 the release,
 * 2 the preview), switched on the debug screen.
 */
public class WXConfig {

    public static int miniProgramType = 0;
}
