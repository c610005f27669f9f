/*
 * Encodes a LOGOUT packet as the first three superclass bytes, then the timestamp, the user name
 * and one flags byte. The receiving constructor reads no body, so the fields can be filled only
 * through the setters before f() runs.
 */
package com.ibm.mqtt;

import java.io.Serializable;

/**
 * MsgType for LOGOUT
 */
public class MqttLogOut extends MqttPacket implements Serializable {

    private long timestamp = 0;
    private String userName = "";
    private byte flags = 0;

    public MqttLogOut(byte[] variableHeader, int offset) {
        super(variableHeader);

        a((short) 19);
    }

    public MqttLogOut() {
        a((short) 19);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * @see com.ibm.mqtt.MqttPacket#f()
     */
    @Override
    public byte[] f() {
        byte[] timestampBytes = MqttUtils.a(this.timestamp);
        byte[] userNameBytes = MqttUtils.a(userName);
        // The total is 3, plus the two encoded lengths, plus 1 for the flags byte, which is
        // written last, after the user name.
        int len = 3 + timestampBytes.length
                + userNameBytes.length + 1;

        a = new byte[len];
        System.arraycopy(super.f(), 0, a, 0, 3);
        int offset = 3;
        System.arraycopy(timestampBytes, 0, a, offset, timestampBytes.length);
        offset += timestampBytes.length;
        System.arraycopy(userNameBytes, 0, a, offset, userNameBytes.length);
        offset += userNameBytes.length;
        a[offset] = this.flags;

        a();

        return a;
    }

    public void setFlags(byte flags) {
        this.flags = flags;
    }
}
