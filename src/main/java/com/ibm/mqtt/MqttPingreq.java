/*
 * Reads a received PINGREQ; only the header flags are parsed and offset goes unused.
 */
package com.ibm.mqtt;

/**
 * MsgType for PINGREQ: no body.
 */
public class MqttPingreq extends MqttPacket {

    public MqttPingreq(byte[] variableHeader, int offset) {
        super(variableHeader);
        a((short) 12);
    }
}
