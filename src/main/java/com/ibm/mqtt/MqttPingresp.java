/*
 * Reads a received PINGRESP, which has no fields after the header to parse.
 */
package com.ibm.mqtt;

/**
 * MsgType for PINGRESP: no body.
 */
public class MqttPingresp extends MqttPacket {

    public MqttPingresp(byte[] variableHeader, int offset) {
        super(variableHeader);
        a((short) 13);
    }
}
