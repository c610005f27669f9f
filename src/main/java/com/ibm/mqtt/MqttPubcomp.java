/*
 * Reads a PUBCOMP: the header flags through MqttPacket, then the message id at offset.
 */
package com.ibm.mqtt;

/**
 * MsgType for PUBCOMP: the 2-byte id of the message it answers.
 */
public class MqttPubcomp extends MqttPacket {

    public MqttPubcomp(byte[] variableHeader, int offset) {
        super(variableHeader);
        a((short) 7);
        a(MqttUtils.e(variableHeader, offset));
    }
}
