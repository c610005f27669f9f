package com.ibm.mqtt;

/**
 * MsgType for PUBCOMP: the 8-byte id of the message it answers.
 */
public class MqttPubcomp extends MqttPacket {

    public MqttPubcomp(byte[] variableHeader, int offset) {
        super(variableHeader);
        a((short) 7);
        a(MqttUtils.d(variableHeader, offset));
    }
}
