/*
 * Writers call ensure before each put; MshBuffer's ensure may swap in a larger ByteBuffer, which
 * makes earlier buffer() results stale.
 */
package com.bratevik.base;

import java.nio.ByteBuffer;

/**
 * A growable little-endian buffer that marshallers push to and pop from; nested marshallers share
 * one.
 */
public interface IMshBuffer {
    /** The buffer, grown so that at least need more bytes fit. */
    ByteBuffer ensure(int need);

    ByteBuffer buffer();

    void freeBuffer();
}
