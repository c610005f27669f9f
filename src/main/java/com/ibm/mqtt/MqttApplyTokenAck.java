/*
 * Decodes and encodes APPLY_TOKEN_ACK, whose body after the first three bytes is the token string,
 * read from offset when the packet arrives.
 */
package com.ibm.mqtt;

/**
 * MsgType for APPLY_TOKEN_ACK
 */
public class MqttApplyTokenAck extends MqttPacket {
    private String token = "";

    public MqttApplyTokenAck(byte[] variableHeader, int offset) {
        super(variableHeader);

        a((short) 18);

        token = MqttUtils.a(variableHeader, offset);
    }

    /**
     * @see com.ibm.mqtt.MqttPacket#f()
     */
    @Override
    public byte[] f() {
        // The length counts one byte per char, which matches getBytes(int, int, byte[], int)
        // because that method keeps only the low byte of each char.
        int len = 3 + token.length();

        a = new byte[len];
        System.arraycopy(super.f(), 0, a, 0, 3);
        token.getBytes(0, token.length(), a, 3);

        a();

        return a;
    }
}
