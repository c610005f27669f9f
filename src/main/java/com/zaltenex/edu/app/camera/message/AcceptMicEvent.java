/*
 * Carries one public boolean, accept, set at construction.
 */
package com.zaltenex.edu.app.camera.message;

public class AcceptMicEvent {
    public boolean accept = false;

    public AcceptMicEvent(boolean accept) {
        this.accept = accept;
    }
}
