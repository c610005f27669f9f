/*
 * Unchecked exception that carries only a detail message, passed straight to RuntimeException.
 */
package com.lorlanex.android.tiku.net;

public class EduHttpException extends RuntimeException {
    public EduHttpException(String detailMessage) {
        super(detailMessage);
    }
}
