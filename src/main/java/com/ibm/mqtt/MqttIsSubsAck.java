/*
 * Carries the ISSUBS reply as one flag byte after the first three bytes.
 */
package com.ibm.mqtt;

/**
 * MsgType for ISSUBS_ACK
 */
public class MqttIsSubsAck extends MqttPacket {
    private boolean subscribed = false;

    public MqttIsSubsAck(byte[] variableHeader, int offset) {
        super(variableHeader);

        a((short) 16);

        // Any nonzero byte counts as subscribed, but f() writes back only 1 or 0, so a received 5
        // re-encodes as 1.
        subscribed = (variableHeader[offset] == 0 ? false : true);
    }

    /**
     * @see com.ibm.mqtt.MqttPacket#f()
     */
    @Override
    public byte[] f() {
        int len = 3 + 1;

        a = new byte[len];
        System.arraycopy(super.f(), 0, a, 0, 3);

        a[3] = (byte) (subscribed ? 1 : 0);

        a();

        return a;
    }
}
