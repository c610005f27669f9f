/*
 * Builds the three-byte APPLY_TOKEN packet. The constructor passes the received bytes to the
 * superclass and ignores offset, and f() copies just the first three bytes of the superclass
 * encoding.
 */
package com.ibm.mqtt;

/**
 * MsgType for APPLY_TOKEN
 */
public class MqttApplyToken extends MqttPacket {
    private String token = "";

    public MqttApplyToken(byte[] variableHeader, int offset) {
        super(variableHeader);

        a((short) 17);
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
