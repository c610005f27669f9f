/*
 * Builds an empty CONNACK, or reads a received one and takes the return code from the second byte
 * after offset.
 */
package com.ibm.mqtt;

/**
 * MsgType for CONNACK: a reserved byte, then the return code (0 accepted).
 */
public class MqttConnack extends MqttPacket {
    public int returnCode = 0;

    public MqttConnack(byte[] variableHeader, int offset) {
        super(variableHeader);
        a((short) 2);
        returnCode = variableHeader[offset + 1] & 0xff;
    }

    public MqttConnack() {
        a((short) 2);
    }
}
