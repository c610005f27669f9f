/*
 * Encodes a CONNECT packet. f() joins the fixed header with each length-prefixed field in order,
 * and a() then inserts the remaining length after the header.
 */
package com.ibm.mqtt;

/**
 * MsgType for CONNECT, as MQTT 3.1 writes it: the protocol name "MQIsdp", version 3, a flags byte
 * (user name 128, password 64, will retain 32, will 4, clean session 2), the 2-byte keep-alive in
 * seconds, then the client id, the user name (the context's product key) and the password (its
 * token). MQTT 3.1's CONNECT has no field for the context's device id, versions, status, count or
 * timestamp, so they are not sent.
 */
public class MqttConnect extends MqttPacket {
    public MqttContext context = new MqttContext();
    public String clientId = "";
    public boolean cleanSession;
    public boolean willFlag;
    public short keepAlive;
    public boolean willRetain;

    public MqttConnect() {
        a((short) 1);
    }

    @Override
    public byte[] f() {
        byte[][] parts = {
                MqttUtils.a("MQIsdp"),
                {3, (byte) (128 | 64 | (willRetain ? 32 : 0) | (willFlag ? 4 : 0) | (cleanSession ? 2 : 0))},
                MqttUtils.a(keepAlive),
                MqttUtils.a(clientId),
                MqttUtils.a(context.getProductKey()),
                MqttUtils.a(context.getToken())};
        a = super.f();
        for (byte[] part : parts) {
            a = MqttUtils.a(a, part);
        }

        // Example: with client id "ab" and an empty product key and token, the header is 1 byte
        // and the rest is 20 bytes. So the single length byte 0x14 goes in and the packet is 22
        // bytes long.
        a();

        return a;
    }
}
