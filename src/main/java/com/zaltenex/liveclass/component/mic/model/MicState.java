/*
 * Microphone states that MicComponent tracks and posts in its state-change events.
 */
package com.zaltenex.liveclass.component.mic.model;

public enum MicState {
    None,
    Open,
    Close,
    Disable
}
