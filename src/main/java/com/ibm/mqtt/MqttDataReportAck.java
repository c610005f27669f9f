/*
 * Carries the reply to REPORT_MD: a message id and a result code. The decoding constructor reads
 * them in the order f() writes them, so the result code starts 8 bytes after offset.
 */
package com.ibm.mqtt;

/**
 * MsgType for REPORT_MD_ACK
 */
public class MqttDataReportAck extends MqttPacket {
    private int resultCode = 0;

    public MqttDataReportAck(byte[] variableHeader, int offset) {
        super(variableHeader);

        a((short) 34);

        a(MqttUtils.d(variableHeader, offset));
        // Skips the 8 bytes that f() reserves for the message id, so the result code is read from
        // offset + 8.
        offset += 8;

        setResultCode(MqttUtils.e(variableHeader, offset));
    }


    public MqttDataReportAck() {

        a((short) 34);
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    /**
     * @see com.ibm.mqtt.MqttPacket#f()
     */
    @Override
    public byte[] f() {
        int len = 3 + 8 + 2;

        a = new byte[len];
        System.arraycopy(super.f(), 0, a, 0, 3);

        byte[] encodedMsgId = MqttUtils.a(this.c());
        System.arraycopy(encodedMsgId, 0, a, 3, encodedMsgId.length);

        // The int is cast to short before encoding, so out-of-range values wrap; for example,
        // 70000 is sent as 4464.
        byte[] encodedResult = MqttUtils.a((short) resultCode);
        System.arraycopy(encodedResult, 0, a, 3 + 8, encodedResult.length);

        a();

        return a;
    }
}
