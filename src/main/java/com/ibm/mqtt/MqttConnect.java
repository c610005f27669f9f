package com.ibm.mqtt;

/**
 * MsgType for CONNECT: the 8-byte message id; the context's product key, token, device id, SDK
 * and app versions; its status byte, 2-byte count and 8-byte timestamp; the client id; a flags
 * byte (clean session 2, will 4, will retain 32) and the 2-byte keep-alive in seconds.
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
                MqttUtils.a(c()),
                MqttUtils.a(context.getProductKey()),
                MqttUtils.a(context.getToken()),
                MqttUtils.a(context.getDeviceId()),
                MqttUtils.a(context.getSdkVersion()),
                MqttUtils.a(context.getAppVersion()),
                {context.getStatus()},
                MqttUtils.a((short) context.getCount()),
                MqttUtils.a(context.getTimestamp()),
                MqttUtils.a(clientId),
                {(byte) ((cleanSession ? 2 : 0) | (willFlag ? 4 : 0) | (willRetain ? 32 : 0))},
                MqttUtils.a(keepAlive)};
        a = super.f();
        for (byte[] part : parts) {
            a = MqttUtils.a(a, part);
        }

        a();

        return a;
    }
}
