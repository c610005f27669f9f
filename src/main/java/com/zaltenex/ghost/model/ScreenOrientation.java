/*
 * Maps orientations to stored int codes and back.
 */
package com.zaltenex.ghost.model;

/**
 * The screen orientation a class is shown in; the code is what settings store.
 */
public enum ScreenOrientation {
    None(0),
    Portrait(1),
    Landscape(2);

    private final int code;

    ScreenOrientation(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Scans all values; an unknown code such as 5 falls back to None, so a stored value never
     * fails to read.
     */
    public static ScreenOrientation fromCode(int code) {
        for (ScreenOrientation orientation : values()) {
            if (orientation.code == code) {
                return orientation;
            }
        }
        return None;
    }
}
