/*
 * Parses an UNSUBACK, taking the message id from the 2 bytes at offset.
 */
package com.ibm.mqtt;

/**
 * MsgType for UNSUBACK: the 2-byte id of the message it answers.
 */
public class MqttUnsuback extends MqttPacket {

    public MqttUnsuback(byte[] variableHeader, int offset) {
        super(variableHeader);
        a((short) 11);
        a(MqttUtils.e(variableHeader, offset));
    }
}
