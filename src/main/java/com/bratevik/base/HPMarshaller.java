/*
 * Every method only replaces the inherited mBuffer, so whichever buffer was set last receives the
 * pushes, and marshall copies that buffer's bytes up to its position.
 */
package com.bratevik.base;

/**
 * A marshaller that can write into, or read from, a buffer it is handed: HPmarshall marshalls into
 * a pooled buffer, and push/popMarshallable join a nested part to its parent's buffer.
 */
public class HPMarshaller extends Marshallable {

    public byte[] HPmarshall(MshBuffer buffer) {
        mBuffer = buffer;
        return marshall();
    }

    public IMshBuffer getMshBuffer() {
        return mBuffer;
    }

    public void pushMarshallable(IMshBuffer buffer) {
        mBuffer = buffer;
    }

    public void popMarshallable(IMshBuffer buffer) {
        mBuffer = buffer;
    }
}
