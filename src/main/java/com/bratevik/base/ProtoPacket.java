package com.bratevik.base;

/**
 * A packet read from, or written to, the native SDK's bytes.
 */
public class ProtoPacket extends Marshallable {

    /** The packets of this SDK carry no header ahead of their fields, so nothing is read. */
    protected void parseHeader() {
    }
}
