/*
 * Session-side listener; events arrive as ProtoEvent and are told apart by modType and eventType.
 */
package com.bratevik.base;

/**
 * Receives the session module's events.
 */
public interface ISessWatcher {
    void onEvent(ProtoEvent event);
}
