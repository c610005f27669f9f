/*
 * Decodes a ReportAction and then a CountReport, nested one after the other, each by its own
 * unmarshall.
 */
package com.yy.platform.baseservice.model;

import com.yy.platform.baseservice.marshal.Marshallable;

import java.nio.ByteBuffer;

/**
 * An event and counters reported together.
 */
public class ReportBatchPacket extends Marshallable {
    public ReportAction action;
    public CountReport countReport;

    @Override
    public void unmarshall(ByteBuffer buf) {
        super.unmarshall(buf);
        // The two pops must stay in this order, action before counts, or both are misread.
        action = (ReportAction) popMarshallable(ReportAction.class);
        countReport = (CountReport) popMarshallable(CountReport.class);
    }
}
