package com.yy.platform.baseservice.marshal;

import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the YY service SDK's packet marshalling (the engine's link to its server; not
 * served). Little-endian: numbers as they are, byte strings behind a 2-byte length (Bytes32: a
 * 4-byte one), maps and collections behind a 4-byte count. A packet pushes its fields into its
 * buffer and marshall() gives the bytes pushed; a nested packet writes into (and may grow) the
 * buffer of the one that holds it. unmarshall loads bytes that the pops then read in order.
 */
public class Marshallable {
    protected ByteBuffer buffer = ByteBuffer.allocate(128).order(ByteOrder.LITTLE_ENDIAN);
    private int uri;

    public void setUri(int uri) {
        this.uri = uri;
    }

    public int getUri() {
        return uri;
    }

    public byte[] marshall() {
        return Arrays.copyOf(buffer.array(), buffer.position());
    }

    /** Writes this packet's fields into the given buffer (the holder's) from its position on. */
    public void marshall(ByteBuffer buf) {
        buffer = buf;
    }

    /** Loads the bytes and reads this packet's fields from them. */
    public void unmarshall(byte[] bs) {
        unmarshall(ByteBuffer.wrap(bs).order(ByteOrder.LITTLE_ENDIAN));
    }

    /** Reads from the given buffer (the holder's) from its position on. */
    public void unmarshall(ByteBuffer buf) {
        buffer = buf;
    }

    private ByteBuffer room(int size) {
        if (buffer.remaining() < size) {
            ByteBuffer grown = ByteBuffer.allocate(Math.max(buffer.capacity() * 2, buffer.position() + size))
                    .order(ByteOrder.LITTLE_ENDIAN);
            buffer.flip();
            grown.put(buffer);
            buffer = grown;
        }
        return buffer;
    }

    public void pushByte(byte value) {
        room(1).put(value);
    }

    public void pushShort(short value) {
        room(2).putShort(value);
    }

    public void pushInt(int value) {
        room(4).putInt(value);
    }

    public void pushInt64(long value) {
        room(8).putLong(value);
    }

    public void pushBytes(byte[] value) {
        byte[] bytes = value == null ? new byte[0] : value;
        pushShort((short) bytes.length);
        room(bytes.length).put(bytes);
    }

    public void pushBytes32(byte[] value) {
        byte[] bytes = value == null ? new byte[0] : value;
        pushInt(bytes.length);
        room(bytes.length).put(bytes);
    }

    /** Pushes a nested packet into this buffer and gives back the buffer, which it may have grown. */
    public ByteBuffer pushMarshallable(Marshallable value) {
        if (value != null) {
            value.marshall(buffer);
            buffer = value.buffer;
        }
        return buffer;
    }

    /** A null map is an empty one; keys are pushed as strings, values by valueClass. */
    public <K, V> void pushMap(Map<K, V> map, Class<V> valueClass) {
        pushInt(map == null ? 0 : map.size());
        if (map != null) {
            for (Map.Entry<K, V> entry : map.entrySet()) {
                pushBytes(String.valueOf(entry.getKey()).getBytes());
                pushElement(entry.getValue());
            }
        }
    }

    public <T> void pushCollection(Collection<T> values, Class<T> elementClass) {
        pushInt(values == null ? 0 : values.size());
        if (values != null) {
            for (T value : values) {
                pushElement(value);
            }
        }
    }

    private void pushElement(Object value) {
        if (value instanceof Marshallable) {
            pushMarshallable((Marshallable) value);
        } else if (value instanceof Byte) {
            pushByte((Byte) value);
        } else if (value instanceof Integer) {
            pushInt((Integer) value);
        } else if (value instanceof Long) {
            pushInt64((Long) value);
        } else {
            pushBytes(value == null ? null : value.toString().getBytes());
        }
    }

    public byte popByte() {
        return buffer.get();
    }

    public int popInt() {
        return buffer.getInt();
    }

    public long popInt64() {
        return buffer.getLong();
    }

    public byte[] popBytes() {
        byte[] bytes = new byte[buffer.getShort() & 0xffff];
        buffer.get(bytes);
        return bytes;
    }

    public byte[] popBytes32() {
        byte[] bytes = new byte[buffer.getInt()];
        buffer.get(bytes);
        return bytes;
    }

    public String popString16(String charset) {
        return new String(popBytes(), Charset.forName(charset));
    }

    /** Reads a nested packet of the given class (made through its no-argument constructor). */
    public Marshallable popMarshallable(Class<? extends Marshallable> type) {
        try {
            Constructor<? extends Marshallable> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Marshallable value = constructor.newInstance();
            value.unmarshall(buffer);
            buffer = value.buffer;
            return value;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("can't make " + type, e);
        }
    }

    @SuppressWarnings("unchecked")
    public <K, V> Map<K, V> popMap(Class<K> keyClass, Class<V> valueClass) {
        int count = buffer.getInt();
        Map<K, V> map = new LinkedHashMap<>();
        for (int i = 0; i < count; i++) {
            K key = (K) new String(popBytes());
            map.put(key, (V) popElement(valueClass));
        }
        return map;
    }

    private Object popElement(Class<?> type) {
        if (Marshallable.class.isAssignableFrom(type)) {
            return popMarshallable(type.asSubclass(Marshallable.class));
        } else if (type == Byte.class) {
            return popByte();
        } else if (type == Integer.class) {
            return popInt();
        } else if (type == Long.class) {
            return popInt64();
        }
        return new String(popBytes());
    }
}
