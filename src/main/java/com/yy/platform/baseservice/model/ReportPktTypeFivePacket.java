/*
 * Decodes a report whose body is two nested records laid end to end: the action, then a
 * ReportPktTypeThreePacket with the timed call's code.
 */
package com.yy.platform.baseservice.model;

import com.yy.platform.baseservice.marshal.Marshallable;

import java.nio.ByteBuffer;

/**
 * A round-trip report: the event and the return code of the call it timed.
 */
public class ReportPktTypeFivePacket extends Marshallable {
    public ReportAction action;
    public ReportPktTypeThreePacket returnCode;

    @Override
    public void unmarshall(ByteBuffer buf) {
        super.unmarshall(buf);
        action = (ReportAction) popMarshallable(ReportAction.class);
        // Read only after the action, because the second record starts where the first one ends.
        returnCode = (ReportPktTypeThreePacket) popMarshallable(ReportPktTypeThreePacket.class);
    }
}
