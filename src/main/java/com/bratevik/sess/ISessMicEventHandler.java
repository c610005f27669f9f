/*
 * The handler receives the raw payload bytes undecoded and alone knows their layout.
 */
package com.bratevik.sess;

/** One mic event sub type's handler: unmarshalls the payload and hands the event to the session. */
public interface ISessMicEventHandler {
    void onMicEvent(byte[] data, SessMicEventHelper helper);
}
