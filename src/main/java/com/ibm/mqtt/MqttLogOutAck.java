/*
 * Decodes and encodes LOGOUT_ACK: a result code followed by a timestamp, in the same order in both
 * directions.
 */
package com.ibm.mqtt;

/**
 * MsgType for LOGOUT_ACK
 */
public class MqttLogOutAck extends MqttPacket {

    private long timestamp = 0;

    private short code = 0;

    public MqttLogOutAck(byte[] variableHeader, int offset) {
        super(variableHeader);

        a((short) 28);

        code = (short) MqttUtils.e(variableHeader, offset);
        offset += 2;

        // The timestamp is optional and is read only when at least 8 bytes remain after the code,
        // measured against the whole array length. For example, with offset 2 and a 12-byte array,
        // the timestamp starts at 4, and 4 + 8 = 12 fits; when it doesn't fit, timestamp stays 0.
        if (variableHeader.length >= offset + 8) {
            timestamp = MqttUtils.d(variableHeader, offset);
        }
    }

    public MqttLogOutAck() {
        a((short) 28);
    }

    /**
     * @see com.ibm.mqtt.MqttPacket#f()
     */
    @Override
    public byte[] f() {
        // f() always writes both fields, 3 + 2 + 8 = 13 bytes, even when the decoded packet had no
        // timestamp.
        int len = 3 + 2 + 8;

        a = new byte[len];

        System.arraycopy(super.f(), 0, a, 0, 3);
        int offset = 3;

        byte[] codeBytes = MqttUtils.a(code);
        System.arraycopy(codeBytes, 0, a, offset, codeBytes.length);

        offset += codeBytes.length;
        byte[] timestampBytes = MqttUtils.a(timestamp);
        System.arraycopy(timestampBytes, 0, a, offset, timestampBytes.length);

        a();

        return a;
    }

    public short getCode() {
        return code;
    }

    public void setCode(short code) {
        this.code = code;
    }
}
