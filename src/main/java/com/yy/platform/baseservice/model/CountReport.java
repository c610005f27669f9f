/*
 * Decodes a count report: scode and uri, then an int count, then that many nested Counter records.
 */
package com.yy.platform.baseservice.model;

import com.yy.platform.baseservice.marshal.Marshallable;

import java.nio.ByteBuffer;

/**
 * Counters of a service's uri (named counts) for the statistics.
 */
public class CountReport extends Marshallable {
    public int scode;
    public String uri;
    public Counter[] counters;

    @Override
    public void unmarshall(ByteBuffer buf) {
        super.unmarshall(buf);
        scode = popInt();
        uri = popString16("UTF-8");
        // The count is read before the elements. Zero gives an empty array and a negative count
        // throws NegativeArraySizeException; with 2, two Counters are popped, each reading its
        // name and then its count.
        counters = new Counter[popInt()];
        for (int i = 0; i < counters.length; i++) {
            counters[i] = (Counter) popMarshallable(Counter.class);
        }
    }

    /**
     * Each Counter decodes its own name and count when popMarshallable hands it the buffer.
     */
    public static class Counter extends Marshallable {
        public String name;
        public long count;

        @Override
        public void unmarshall(ByteBuffer buf) {
            super.unmarshall(buf);
            name = popString16("UTF-8");
            count = popInt64();
        }
    }
}
