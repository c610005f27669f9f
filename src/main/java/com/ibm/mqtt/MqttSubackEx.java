/*
 * Carries a SUBACK that holds only a message id. The constructor reads it from offset, and f()
 * writes it into the 8 bytes after the first three, for 11 bytes in all.
 */
package com.ibm.mqtt;

/**
 * MsgType for SUBACK
 */
public class MqttSubackEx extends MqttPacket {

    public MqttSubackEx(byte[] variableHeader, int offset) {
        super(variableHeader);

        a((short) 30);

        a(MqttUtils.d(variableHeader, offset));

    }

    public MqttSubackEx() {
        a((short) 30);
    }

    /**
     * @see com.ibm.mqtt.MqttPacket#f()
     */
    @Override
    public byte[] f() {
        int len = 3 + 8;

        a = new byte[len];

        System.arraycopy(super.f(), 0, a, 0, 3);
        byte[] encodedMsgId = MqttUtils.a(c());
        System.arraycopy(encodedMsgId, 0, a, 3,
                encodedMsgId.length);

        a();

        return a;
    }
}
