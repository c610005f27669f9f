/*
 * The shared base for push packets in both directions. Received bytes go to the array constructor,
 * which reads the flags; the subclass then sets its type and reads its fields from its offset. To
 * send, a subclass's f() extends this f() into a, then calls a() to add the length.
 */
package com.ibm.mqtt;

/**
 * One packet: its fixed header, the remaining length in 1 to 4 bytes of 7 bits, then the variable
 * header and the payload. MQTT 3.1's own types (1 to 14) take one header byte: the type in its high
 * four bits and the flags (dup 8, QoS 6, retain 1) in the low ones. The push server's extension
 * types (15 and up, which the Ex, token, report and logout packets copy three header bytes for)
 * take a 0 (MQTT's reserved type), the type byte and the flags byte. Subclasses build the variable
 * header in f() and call a() to put the length in.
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
        // A zero first byte marks an extension header. For example, 00 0F 02 reads as type 15 with
        // QoS 1, while a single 0x32 byte reads as type 3 with QoS 1.
        boolean extension = packet[0] == 0;
        msgType = (short) (extension ? packet[1] & 0xff : (packet[0] & 0xff) >> 4);
        int flags = extension ? packet[2] : packet[0];
        dup = (flags & 8) != 0;
        qos = (flags >> 1) & 3;
        retain = (flags & 1) != 0;
    }

    private int headerLength() {
        // A type of 0, as in a packet whose type was never set, also takes the three-byte form.
        return msgType > 0 && msgType < 15 ? 1 : 3;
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

    /** The fixed header: type and flags. */
    public byte[] f() {
        // qos and retain change only when parsing, so a packet built from scratch writes them as
        // 0. A parsed QoS 1 PUBLISH marked sent with a(true) gives 0x3A.
        int flags = (dup ? 8 : 0) | (qos << 1) | (retain ? 1 : 0);
        if (headerLength() == 1) {
            return new byte[]{(byte) (msgType << 4 | flags)};
        }
        return new byte[]{0, (byte) msgType, (byte) flags};
    }

    /** Puts the remaining length (variable header and payload) after the header in a. */
    protected void a() {
        int header = headerLength();
        // a must hold only the header and the variable header, with no length yet; calling this
        // twice would insert a second length.
        int remaining = a.length - header + (payload == null ? 0 : payload.length);
        byte[] length = new byte[4];
        int count = 0;
        do {
            int digit = remaining % 128;
            remaining /= 128;
            // Seven bits per byte, lowest first, with the high bit set while more bytes follow:
            // 321 gives 0xC1 0x02, and four bytes reach up to 268435455.
            length[count++] = (byte) (remaining > 0 ? digit | 128 : digit);
        } while (remaining > 0);
        byte[] packet = new byte[a.length + count];
        System.arraycopy(a, 0, packet, 0, header);
        System.arraycopy(length, 0, packet, header, count);
        System.arraycopy(a, header, packet, header + count, a.length - header);
        a = packet;
    }
}
