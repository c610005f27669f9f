/*
 * Decodes and encodes the extended UNSUBSCRIBE: message id, device id, timestamp, user name, then
 * a list of topics. The constructor moves offset across these fields in the order f() writes them;
 * unlike MqttSubscribeEx, the topics carry no QoS byte. f() reads the public fields when it runs,
 * and topics must be set before then, since its length sizes the output.
 */
package com.ibm.mqtt;

import java.util.Vector;

/**
 * MsgType for UNSUBSCRIBE
 */
public class MqttUnsubscribeEx extends MqttPacket {
    public String deviceId = null;
    public String userName = null;

    public long timestamp = 0;

    public String[] topics;


    public MqttUnsubscribeEx(byte[] variableHeader, int offset) {
        super(variableHeader);

        a((short) 31);

        a(MqttUtils.d(variableHeader, offset));
        offset += 8;

        deviceId = MqttUtils.a(variableHeader, offset);
        // This advances past the 2-byte length prefix and the length it gives, as the encoder
        // writes them; change these offsets only in step with the encoder.
        offset += (deviceId == null ? 2 : 2 + MqttUtils.e(variableHeader, offset));

        timestamp = MqttUtils.d(variableHeader, offset);
        offset += 8;

        userName = MqttUtils.a(variableHeader, offset);
        // The user name is skipped the same way as the device id.
        offset += (userName == null ? 2 : 2 + MqttUtils.e(variableHeader, offset));

        // The topic list starts right after the user name, and each element is turned into a
        // string.
        Vector<Object> retVec = MqttUtils.b(variableHeader, offset);
        int count = retVec.size();

        this.topics = new String[count];
        for (int i = 0; i < count; i++) {
            topics[i] = retVec.elementAt(i).toString();
        }
    }

    public MqttUnsubscribeEx() {
        a((short) 31);
    }

    /**
     * @see com.ibm.mqtt.MqttPacket#f()
     */
    @Override
    public byte[] f() {
        byte[] encodedMsgId = MqttUtils.a(c());
        // header + 8-byte message id
        int len = 3 + 8;

        byte[] deviceIdBytes = MqttUtils.a(deviceId);
        len += (deviceIdBytes == null ? 2 : deviceIdBytes.length);

        byte[] timestampBytes = MqttUtils.a(timestamp);
        len += 8;

        byte[] userNameBytes = MqttUtils.a(userName);
        len += (userNameBytes == null ? 2 : userNameBytes.length);

        byte[][] encodedTopics = new byte[topics.length][];
        for (int i = 0; i < topics.length; i++) {
            byte[] topicBytes = MqttUtils.a(topics[i]);
            encodedTopics[i] = topicBytes;
            // Each topic's encoded length is added to the total, so the array built below holds
            // the leading three bytes, the id, device id, timestamp, user name and all topics with
            // no spare bytes.
            len += (topicBytes == null ? 2 : topicBytes.length);
        }


        a = new byte[len];

        System.arraycopy(super.f(), 0, a, 0,
                3);

        int offset = 3;

        System.arraycopy(encodedMsgId, 0, a, offset, encodedMsgId.length);
        offset += encodedMsgId.length;

        System.arraycopy(deviceIdBytes, 0, a, offset, deviceIdBytes.length);
        offset += deviceIdBytes.length;

        System.arraycopy(timestampBytes, 0, a, offset, timestampBytes.length);
        offset += timestampBytes.length;

        System.arraycopy(userNameBytes, 0, a, offset, userNameBytes.length);
        offset += userNameBytes.length;

        for (int i = 0; i < topics.length; i++) {
            System.arraycopy(encodedTopics[i], 0, a, offset, encodedTopics[i].length);
            offset += encodedTopics[i].length;
        }

        a();

        return a;
    }

}
