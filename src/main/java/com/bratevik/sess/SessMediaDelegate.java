/*
 * Holds a public reference to a session and does nothing else.
 */
package com.bratevik.sess;

public class SessMediaDelegate {
    public SessionImpl mSessionImpl;

    public SessMediaDelegate(SessionImpl sessionImpl) {
        mSessionImpl = sessionImpl;
    }
}
