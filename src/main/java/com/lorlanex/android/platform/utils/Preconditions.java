/*
 * Throws at the point of a bad argument rather than later, where the null would be used.
 */
package com.lorlanex.android.platform.utils;

/**
 * Argument checks that fail fast.
 */
public class Preconditions {

    /**
     * Returns the reference, or throws a NullPointerException with the message when it is null.
     */
    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        // Returning the reference lets a caller check and assign in one expression.
        return reference;
    }
}
