/*
 * Reads a received PUBREC and stores the message id found at offset.
 */
package com.ibm.mqtt;

/**
 * MsgType for PUBREC: the 2-byte id of the message it answers.
 */
public class MqttPubrec extends MqttPacket {

    public MqttPubrec(byte[] variableHeader, int offset) {
        super(variableHeader);
        a((short) 5);
        a(MqttUtils.e(variableHeader, offset));
    }
}
