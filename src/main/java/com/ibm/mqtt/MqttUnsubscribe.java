package com.ibm.mqtt;

import java.util.Vector;

/**
 * MsgType for UNSUBSCRIBE: the 8-byte message id, then the topics.
 */
public class MqttUnsubscribe extends MqttPacket {
    public String[] topics;

    public MqttUnsubscribe(byte[] variableHeader, int offset) {
        super(variableHeader);
        a((short) 10);
        a(MqttUtils.d(variableHeader, offset));
        Vector<Object> entries = MqttUtils.b(variableHeader, offset + 8);
        topics = entries.toArray(new String[0]);
    }
}
