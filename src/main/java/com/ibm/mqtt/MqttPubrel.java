package com.ibm.mqtt;

/**
 * MsgType for PUBREL: the 8-byte id of the message it answers.
 */
public class MqttPubrel extends MqttPacket {

    public MqttPubrel(byte[] variableHeader, int offset) {
        super(variableHeader);
        a((short) 6);
        a(MqttUtils.d(variableHeader, offset));
    }
}
