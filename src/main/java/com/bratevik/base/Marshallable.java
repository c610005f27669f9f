/*
 * Writes fields into a growable little-endian buffer and reads them back in the same order. Each
 * push asks mBuffer.ensure for room first, and marshall copies the bytes from 0 up to the write
 * position. unmarshall swaps in a buffer over the input, and each pop advances its position.
 * Nothing in the bytes marks types or field boundaries, so the pops must mirror the pushes exactly
 * in type and order.
 */
package com.bratevik.base;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

/**
 * Little-endian marshalling: numbers as they are, byte strings and strings behind a 2-byte length
 * (Bytes32: a 4-byte length), arrays behind a 4-byte count. marshall() returns what was pushed,
 * unmarshall() loads the bytes that the pops then read in order.
 */
public class Marshallable {
    protected IMshBuffer mBuffer = new MshBuffer(64, null);

    public byte[] marshall() {
        ByteBuffer buffer = mBuffer.buffer();
        // The buffer and its position stay as they are, so later pushes append after the copied
        // bytes.
        return Arrays.copyOf(buffer.array(), buffer.position());
    }

    public void unmarshall(byte[] data) {
        // ByteBuffer.wrap shares the array, so later changes to data show through the pops.
        mBuffer = new MshBuffer(data);
    }

    /** Reads from the given buffer itself, from its position on, so parts packed back to back share it. */
    public void unmarshall(ByteBuffer data) {
        mBuffer = new MshBuffer(data);
    }

    /** The bytes not popped yet. */
    public byte[] getBuffer() {
        ByteBuffer buffer = mBuffer.buffer();
        // Copies from position to limit: after unmarshall that is the unread tail, but on a write
        // buffer it is the unused capacity.
        return Arrays.copyOfRange(buffer.array(), buffer.position(), buffer.limit());
    }

    public void pushBool(boolean value) {
        pushByte((byte) (value ? 1 : 0));
    }

    public void pushByte(byte value) {
        mBuffer.ensure(1).put(value);
    }

    public void pushShort(short value) {
        mBuffer.ensure(2).putShort(value);
    }

    public void pushInt(int value) {
        mBuffer.ensure(4).putInt(value);
    }

    public void pushInt64(long value) {
        mBuffer.ensure(8).putLong(value);
    }

    public void pushBytes(byte[] value) {
        int length = value == null ? 0 : value.length;
        // Two-byte prefix; popBytes reads it unsigned, so lengths from 0 to 65535 round-trip.
        pushShort((short) length);
        // A null array writes length 0 and no bytes, so it pops back as an empty array, not null.
        mBuffer.ensure(length).put(value == null ? new byte[0] : value);
    }

    public void pushBytes32(byte[] value) {
        int length = value == null ? 0 : value.length;
        pushInt(length);
        mBuffer.ensure(length).put(value == null ? new byte[0] : value);
    }

    public void pushString16(String value) {
        pushBytes(value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    public void pushIntArray(int[] values) {
        pushInt(values == null ? 0 : values.length);
        for (int i = 0; values != null && i < values.length; i++) {
            pushInt(values[i]);
        }
    }

    public void pushShortArray(short[] values) {
        pushInt(values == null ? 0 : values.length);
        for (int i = 0; values != null && i < values.length; i++) {
            pushShort(values[i]);
        }
    }

    /**
     * A map behind a 4-byte count, each key then value by its own type (Byte, Short, Integer,
     * Long, String, byte[]); valueType names the values' type. A null map is an empty one.
     */
    public <K, V> void pushMap(Map<K, V> map, Class<V> valueType) {
        pushInt(map == null ? 0 : map.size());
        if (map == null) {
            return;
        }
        // No type tag is written, so the reader must know both types in advance; entries follow
        // the map's iteration order.
        for (Map.Entry<K, V> entry : map.entrySet()) {
            pushValue(entry.getKey());
            pushValue(entry.getValue());
        }
    }

    /**
     * For example, Integer 5 becomes 05 00 00 00 and a Long takes 8 bytes; null and unlisted types
     * such as Character are written through toString as a UTF-8 string, and null becomes an empty
     * one.
     */
    private void pushValue(Object value) {
        if (value instanceof Byte) {
            pushByte((Byte) value);
        } else if (value instanceof Short) {
            pushShort((Short) value);
        } else if (value instanceof Integer) {
            pushInt((Integer) value);
        } else if (value instanceof Long) {
            pushInt64((Long) value);
        } else if (value instanceof byte[]) {
            pushBytes((byte[]) value);
        } else {
            pushString16(value == null ? null : value.toString());
        }
    }

    public boolean popBool() {
        return popByte() != 0;
    }

    public byte popByte() {
        // Each pop advances the position; reading past the limit throws BufferUnderflowException.
        return mBuffer.buffer().get();
    }

    public short popShort() {
        return mBuffer.buffer().getShort();
    }

    public int popInt() {
        return mBuffer.buffer().getInt();
    }

    public long popInt64() {
        return mBuffer.buffer().getLong();
    }

    public byte[] popBytes() {
        // The 0xffff mask maps the signed short to 0 to 65535, so the prefix bytes FF FF mean
        // 65535 bytes, not -1.
        byte[] value = new byte[popShort() & 0xffff];
        mBuffer.buffer().get(value);
        return value;
    }

    public byte[] popBytes32() {
        byte[] value = new byte[popInt()];
        mBuffer.buffer().get(value);
        return value;
    }

    public String popString16() {
        // Uses the platform default charset, which matches pushString16's UTF-8 wherever the
        // default is UTF-8, as on Android.
        return new String(popBytes(), Charset.defaultCharset());
    }

    public String popString16UTF8() {
        return new String(popBytes(), StandardCharsets.UTF_8);
    }

    public int[] popIntArray() {
        int[] values = new int[popInt()];
        for (int i = 0; i < values.length; i++) {
            values[i] = popInt();
        }
        return values;
    }

    public short[] popShortArray() {
        short[] values = new short[popInt()];
        for (int i = 0; i < values.length; i++) {
            values[i] = popShort();
        }
        return values;
    }
}
