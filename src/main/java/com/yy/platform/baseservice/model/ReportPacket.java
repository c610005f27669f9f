/*
 * Item reads three string-keyed maps after the base fields, always in the same order: int values,
 * then long values, then string values.
 */
package com.yy.platform.baseservice.model;

import com.yy.platform.baseservice.marshal.Marshallable;

import java.nio.ByteBuffer;
import java.util.Map;

/**
 * The parts of the channel's statistics reports.
 */
public class ReportPacket {

    /** One entry of a report: its int, long and string fields by name. */
    public static class Item extends Marshallable {
        public Map<String, Integer> intFields;
        public Map<String, Long> longFields;
        public Map<String, String> stringFields;

        @Override
        public void unmarshall(ByteBuffer buf) {
            super.unmarshall(buf);
            // The map order is the wire order, so reordering these reads would misread every field
            // after the first map.
            intFields = popMap(String.class, Integer.class);
            longFields = popMap(String.class, Long.class);
            stringFields = popMap(String.class, String.class);
        }
    }
}
