/*
 * Decodes an event name followed by a count-prefixed array of ReportPacket.Item records.
 */
package com.yy.platform.baseservice.model;

import com.yy.platform.baseservice.marshal.Marshallable;

import java.nio.ByteBuffer;

/**
 * A statistics event of the channel (act: "ystinit", "ystap", "ystrpc", ...) with its entries.
 */
public class ReportAction extends Marshallable {
    public String act;
    public ReportPacket.Item[] items;

    @Override
    public void unmarshall(ByteBuffer buf) {
        super.unmarshall(buf);
        act = popString16("UTF-8");
        // The size is read first; zero gives an empty items array and a negative size throws
        // NegativeArraySizeException.
        items = new ReportPacket.Item[popInt()];
        for (int i = 0; i < items.length; i++) {
            items[i] = (ReportPacket.Item) popMarshallable(ReportPacket.Item.class);
        }
    }
}
