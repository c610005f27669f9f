/*
 * Parses a received SUBSCRIBE into parallel arrays of topic filters and their QoS levels.
 */
package com.ibm.mqtt;

import java.util.Vector;

/**
 * MsgType for SUBSCRIBE: the 2-byte message id, then each topic with its QoS byte.
 */
public class MqttSubscribe extends MqttPacket {
    public String[] topics;
    public byte[] qosLevels;

    public MqttSubscribe(byte[] variableHeader, int offset) {
        super(variableHeader);
        a((short) 8);
        a(MqttUtils.e(variableHeader, offset));
        offset += 2;
        Vector<Object> entries = MqttUtils.a(MqttUtils.a(variableHeader, offset, variableHeader.length - offset));
        topics = new String[entries.size()];
        qosLevels = new byte[entries.size()];
        for (int i = 0; i < topics.length; i++) {
            String entry = entries.elementAt(i).toString();
            // MqttUtils.a(byte[]) joins each topic with its QoS number as text, so "a/b1" splits
            // into topic "a/b" and QoS 1; this holds as long as the QoS is a single digit.
            topics[i] = entry.substring(0, entry.length() - 1);
            qosLevels[i] = (byte) Character.digit(entry.charAt(entry.length() - 1), 10);
        }
    }
}
