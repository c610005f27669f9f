/*
 * Holds one little-endian ByteBuffer, either for writing, where ensure grows it, or for reading,
 * where it is used as given.
 */
package com.bratevik.base;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MshBuffer implements IMshBuffer {
    private ByteBuffer mBuffer;

    /** Writes into the given buffer (cleared) while it has room, else into a new one of size bytes. */
    public MshBuffer(int size, ByteBuffer buffer) {
        // A supplied buffer is reused only if it is large enough, and clear discards whatever it
        // held.
        if (buffer == null || buffer.capacity() < size) {
            buffer = ByteBuffer.allocate(size);
        }
        buffer.clear();
        mBuffer = buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    /** Reads the given buffer from its position on, little-endian. */
    public MshBuffer(ByteBuffer buffer) {
        mBuffer = buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    /** Reads the given bytes. */
    public MshBuffer(byte[] data) {
        mBuffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    @Override
    public ByteBuffer ensure(int need) {
        if (mBuffer.remaining() < need) {
            // Example: capacity 64, position 62, need 4 gives a new size of max(128, 66) = 128.
            ByteBuffer grown = ByteBuffer.allocate(Math.max(mBuffer.capacity() * 2, mBuffer.position() + need))
                    .order(ByteOrder.LITTLE_ENDIAN);
            // flip limits the copy to the bytes written so far; after put, the new buffer's
            // position equals the old one, so writing continues where it stopped.
            mBuffer.flip();
            grown.put(mBuffer);
            mBuffer = grown;
        }
        return mBuffer;
    }

    @Override
    public ByteBuffer buffer() {
        return mBuffer;
    }

    @Override
    public void freeBuffer() {
        mBuffer = ByteBuffer.allocate(0);
    }
}
