/*
 * Parses a PUBREL, taking its 2-byte message id from offset.
 */
package com.ibm.mqtt;

/**
 * MsgType for PUBREL: the 2-byte id of the message it answers.
 */
public class MqttPubrel extends MqttPacket {

    public MqttPubrel(byte[] variableHeader, int offset) {
        super(variableHeader);
        a((short) 6);
        a(MqttUtils.e(variableHeader, offset));
    }
}
