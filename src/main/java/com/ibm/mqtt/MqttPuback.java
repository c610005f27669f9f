/*
 * Parses a received PUBACK, keeping the 2-byte value at offset as its message id.
 */
package com.ibm.mqtt;

/**
 * MsgType for PUBACK: the 2-byte id of the message it answers.
 */
public class MqttPuback extends MqttPacket {

    public MqttPuback(byte[] variableHeader, int offset) {
        super(variableHeader);
        a((short) 4);
        a(MqttUtils.e(variableHeader, offset));
    }
}
