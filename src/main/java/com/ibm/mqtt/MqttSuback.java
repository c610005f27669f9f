/*
 * Parses a SUBACK: the id at offset, then every following byte into grantedQos, one for each
 * requested topic.
 */
package com.ibm.mqtt;

/**
 * MsgType for SUBACK: the 2-byte message id, then the QoS granted to each topic.
 */
public class MqttSuback extends MqttPacket {
    public byte[] grantedQos;

    public MqttSuback(byte[] variableHeader, int offset) {
        super(variableHeader);
        a((short) 9);
        a(MqttUtils.e(variableHeader, offset));
        grantedQos = MqttUtils.a(variableHeader, offset + 2, variableHeader.length - offset - 2);
    }
}
