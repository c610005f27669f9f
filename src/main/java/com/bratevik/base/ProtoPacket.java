package com.bratevik.base;

/**
 * A packet read from, or written to, the native SDK's bytes.
 */
public class ProtoPacket extends Marshallable {
}
