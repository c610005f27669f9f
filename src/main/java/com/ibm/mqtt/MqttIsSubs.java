/*
 * Builds the three-byte ISSUBS request; the decoding constructor ignores offset and reads no body.
 */
package com.ibm.mqtt;

/**
 * MsgType for ISSUBS
 */
public class MqttIsSubs extends MqttPacket {

    public MqttIsSubs(byte[] variableHeader, int offset) {
        super(variableHeader);

        a((short) 15);
    }

    /**
     * @see com.ibm.mqtt.MqttPacket#f()
     */
    @Override
    public byte[] f() {

        int len = 3;

        a = new byte[len];
        System.arraycopy(super.f(), 0, a, 0, 3);

        a();

        return a;
    }
}
