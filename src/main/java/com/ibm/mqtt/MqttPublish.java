/*
 * Parses a received PUBLISH into its topic, its message id and its payload.
 */
package com.ibm.mqtt;

/**
 * MsgType for PUBLISH: the topic, the 2-byte message id when QoS is above 0, then the payload.
 */
public class MqttPublish extends MqttPacket {
    public String topic;

    public MqttPublish(byte[] variableHeader, int offset) {
        super(variableHeader);
        a((short) 3);
        topic = MqttUtils.a(variableHeader, offset);
        offset += 2 + MqttUtils.e(variableHeader, offset);
        if (getQos() > 0) {
            a(MqttUtils.e(variableHeader, offset));
            offset += 2;
        }
        // Example: with topic "a/b" at offset 2 and QoS 1, the id is read at 7 and the payload is
        // copied from 9 to the end.
        b(MqttUtils.a(variableHeader, offset, variableHeader.length - offset));
    }
}
