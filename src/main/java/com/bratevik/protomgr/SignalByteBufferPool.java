/*
 * Gives each thread its own 4096-byte buffer, created on that thread's first get after alloc.
 * release drops the ThreadLocal, so every thread's buffer becomes unreachable and the next alloc
 * starts fresh ones.
 */
package com.bratevik.protomgr;

import java.nio.ByteBuffer;

/**
 * The buffer that requests are marshalled into, one per thread, from alloc until release.
 */
public class SignalByteBufferPool {
    private static ThreadLocal<ByteBuffer> sBuffers;

    public static synchronized void alloc() {
        // Calling alloc again keeps the existing buffers.
        if (sBuffers == null) {
            sBuffers = new ThreadLocal<ByteBuffer>() {
                @Override
                protected ByteBuffer initialValue() {
                    return ByteBuffer.allocate(4096);
                }
            };
        }
    }

    public static synchronized void release() {
        sBuffers = null;
    }

    /** The calling thread's buffer, or null outside alloc and release. */
    public static synchronized ByteBuffer get() {
        return sBuffers == null ? null : sBuffers.get();
    }
}
