package com.ibm.mqtt;

/**
 * MsgType for UNSUBACK: the 8-byte id of the message it answers.
 */
public class MqttUnsuback extends MqttPacket {

    public MqttUnsuback(byte[] variableHeader, int offset) {
        super(variableHeader);
        a((short) 11);
        a(MqttUtils.d(variableHeader, offset));
    }
}
