package com.cement.ms.utils;

import java.io.File;

/**
 * Stand-in for the file helpers of an outside utility library (no coordinates known): only the two
 * that the patch service calls.
 */
public class Utils {
    /** Whether a file is at the path. */
    public static boolean d(String path) {
        return path != null && new File(path).exists();
    }

    /** Deletes the file at the path. */
    public static boolean a(String path) {
        return path != null && new File(path).delete();
    }
}
