package com.ibm.mqtt;

/**
 * One packet of the push server's framing: a 2-byte message type and a flags byte (dup 8, QoS 6,
 * retain 1), the remaining length in 1 to 4 bytes of 7 bits, then the variable header and the
 * payload. Subclasses build the variable header in f() and call a() to put the length in.
 */
public class MqttPacket {
    /** The encoded packet, less the payload. */
    protected byte[] a;
    private short msgType;
    private long msgId;
    private int qos;
    private boolean dup;
    private boolean retain;
    private byte[] payload;

    public MqttPacket() {
    }

    /** Reads the type and flags of a received packet. */
    public MqttPacket(byte[] packet) {
        msgType = (short) (((packet[0] & 0xff) << 8) | (packet[1] & 0xff));
        dup = (packet[2] & 8) != 0;
        qos = (packet[2] >> 1) & 3;
        retain = (packet[2] & 1) != 0;
    }

    public short getMsgType() {
        return msgType;
    }

    public void a(short type) {
        msgType = type;
    }

    public void a(long id) {
        msgId = id;
    }

    public long c() {
        return msgId;
    }

    /** Marks the packet as sent, so that a resend carries the dup flag. */
    public void a(boolean sent) {
        dup = sent;
    }

    public int getQos() {
        return qos;
    }

    /** The payload written after f(), or null. */
    public byte[] d() {
        return payload;
    }

    protected void b(byte[] payload) {
        this.payload = payload;
    }

    /** The 3-byte header: type and flags. */
    public byte[] f() {
        int flags = (dup ? 8 : 0) | (qos << 1) | (retain ? 1 : 0);
        return new byte[]{(byte) (msgType >> 8), (byte) msgType, (byte) flags};
    }

    /** Puts the remaining length (variable header and payload) after the header in a. */
    protected void a() {
        int remaining = a.length - 3 + (payload == null ? 0 : payload.length);
        byte[] length = new byte[4];
        int count = 0;
        do {
            int digit = remaining % 128;
            remaining /= 128;
            length[count++] = (byte) (remaining > 0 ? digit | 128 : digit);
        } while (remaining > 0);
        byte[] packet = new byte[a.length + count];
        System.arraycopy(a, 0, packet, 0, 3);
        System.arraycopy(length, 0, packet, 3, count);
        System.arraycopy(a, 3, packet, 3 + count, a.length - 3);
        a = packet;
    }
}
