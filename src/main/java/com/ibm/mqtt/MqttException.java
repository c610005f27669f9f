/*
 * Checked exception that carries only a message text.
 */
package com.ibm.mqtt;

/**
 * A packet that cannot be read.
 */
public class MqttException extends Exception {
    public MqttException(String message) {
        super(message);
    }
}
