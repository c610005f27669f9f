/*
 * Positions a pane can hold; DisplayManager always maps Course to FixedMain.
 */
package com.zaltenex.liveclass.app;

public enum AppSlot {
    None,
    Main,
    Second,
    Third,
    FixedMain,
}
