/*
 * Decodes and encodes the extended SUBSCRIBE: message id, topic, timestamp, host name, then a list
 * of topics, each paired with a QoS level. The decoding constructor moves offset through these
 * fields in the order f() writes them. The public topics and qosLevels arrays must stay the same
 * length, because f() indexes both with the same counter; setTopics keeps that pairing.
 */
package com.ibm.mqtt;

import java.util.Vector;

/**
 * MsgType for SUBSCRIBE
 */
public class MqttSubscribeEx extends MqttPacket {

    public String topic = null;
    public String hostName = null;

    public long timestamp = 0;

    public byte[] qosLevels;

    public String[] topics;


    public MqttSubscribeEx(byte[] variableHeader, int offset) {
        super(variableHeader);

        a((short) 29);

        a(MqttUtils.d(variableHeader, offset));
        offset += 8;

        topic = MqttUtils.a(variableHeader, offset);
        // The offset advances by the decoded string's length plus the two prefix bytes; a null
        // topic advances it by only two.
        offset += (topic == null ? 0 : topic.length()) + 2;

        timestamp = MqttUtils.d(variableHeader, offset);
        offset += 8;

        hostName = MqttUtils.a(variableHeader, offset);
        offset += (hostName == null ? 0 : hostName.length()) + 2;

        // Everything from offset to the end of the array is taken as the topic list.
        Vector<Object> retVec = MqttUtils.a(MqttUtils.a(variableHeader,
                offset, variableHeader.length - offset));

        int count = retVec.size();
        this.qosLevels = new byte[count];
        this.topics = new String[count];
        for (int i = 0; i < count; i++) {

            String msg = retVec.elementAt(i).toString();
            // Each element ends in its QoS digit, so "a/b2" gives topic "a/b" and QoS 2.
            // Character.digit returns -1 for a non-digit, which is stored as byte -1.
            topics[i] = msg.substring(0, msg.length() - 1);

            char qos = msg.charAt(msg.length() - 1);

            qosLevels[i] = (byte) Character.digit(qos, 10);
        }
    }

    public MqttSubscribeEx() {
        a((short) 29);
    }


    /**
     * Set subscribe topics, each with QoS 2.
     */
    public void setTopics(String[] topics) {
        // A null array is ignored and the previous topics and levels stay. Otherwise the caller's
        // own array is stored, so later changes to it show up in the next f().
        if (topics == null) {
            return;
        }

        this.topics = topics;

        qosLevels = new byte[topics.length];
        for (int i = 0; i < topics.length; i++) {
            qosLevels[i] = (byte) 2;
        }
    }

    /**
     * @see com.ibm.mqtt.MqttPacket#f()
     */
    @Override
    public byte[] f() {
        byte[] encodedMsgId = MqttUtils.a(c());
        // header + 8-byte message id
        int len = 3 + 8;

        byte[] topicBytes = MqttUtils.a(topic);
        len += (topicBytes == null ? 2 : topicBytes.length);

        byte[] timestampBytes = MqttUtils.a(timestamp);
        len += 8;

        byte[] hostNameBytes = MqttUtils.a(hostName);
        len += (hostNameBytes == null ? 2 : hostNameBytes.length);

        // FIXME: topics may be null and cause exception
        byte[][] encodedTopics = new byte[topics.length][];
        for (int i = 0; i < topics.length; i++) {
            byte[]encoded = MqttUtils.a(topics[i]);

            // Each topic's encoding is passed along with a one-byte array holding its QoS level,
            // so each entry carries a trailing level that the constructor splits off as the last
            // character.
            encoded = MqttUtils.a(encoded, new byte[]{qosLevels[i]});
            encodedTopics[i] = encoded;

            len += (encoded == null ? 2 : encoded.length);
        }


        a = new byte[len];

        System.arraycopy(super.f(), 0, a, 0,
                3);

        int offset = 3;

        System.arraycopy(encodedMsgId, 0, a, offset, encodedMsgId.length);
        offset += encodedMsgId.length;

        System.arraycopy(topicBytes, 0, a, offset, topicBytes.length);
        offset += topicBytes.length;

        System.arraycopy(timestampBytes, 0, a, offset, timestampBytes.length);
        offset += timestampBytes.length;

        System.arraycopy(hostNameBytes, 0, a, offset, hostNameBytes.length);
        offset += hostNameBytes.length;

        for (int i = 0; i < topics.length; i++) {
            System.arraycopy(encodedTopics[i], 0, a, offset, encodedTopics[i].length);
            offset += encodedTopics[i].length;
        }

        a();

        return a;
    }

}
