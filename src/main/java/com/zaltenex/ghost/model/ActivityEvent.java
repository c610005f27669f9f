/*
 * Names the six lifecycle steps in the order an activity passes through them.
 */
package com.zaltenex.ghost.model;

/**
 * Lifecycle steps of an activity, as posted to the parts of its screen.
 */
public enum ActivityEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
