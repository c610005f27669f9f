/*
 * A checked exception whose only constructor takes a message string.
 */
package com.lorlanex.android.playercontroller.exception;

public class PlayerException extends Exception {
    public PlayerException(String message) {
        super(message);
    }
}
