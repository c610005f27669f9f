/*
 * Parses a received UNSUBSCRIBE: the id at offset, then every length-prefixed topic after it into
 * topics.
 */
package com.ibm.mqtt;

import java.util.Vector;

/**
 * MsgType for UNSUBSCRIBE: the 2-byte message id, then the topics.
 */
public class MqttUnsubscribe extends MqttPacket {
    public String[] topics;

    public MqttUnsubscribe(byte[] variableHeader, int offset) {
        super(variableHeader);
        a((short) 10);
        a(MqttUtils.e(variableHeader, offset));
        Vector<Object> entries = MqttUtils.b(variableHeader, offset + 2);
        topics = entries.toArray(new String[0]);
    }
}
