/*
 * Fills its four fields from the buffer after the base fields, in a fixed order: an int, a UTF-8
 * string, a 64-bit value and a second UTF-8 string.
 */
package com.yy.platform.baseservice.model;

import com.yy.platform.baseservice.marshal.Marshallable;

import java.nio.ByteBuffer;

/**
 * A call's return code report: the service code, the call's uri, the time it took and its code.
 */
public class ReportPktTypeThreePacket extends Marshallable {
    public int scode;
    public String uri;
    public long timeConsumption;
    public String code;

    @Override
    public void unmarshall(ByteBuffer buf) {
        super.unmarshall(buf);
        scode = popInt();
        uri = popString16("UTF-8");
        timeConsumption = popInt64();
        code = popString16("UTF-8");
    }
}
