/*
 * Holds a from-to span of positions and tests selections and cursors against it.
 */
package com.velrono.data.server.discover.entity;

/**
 * @FileName: com.velrono.data.server.discover.entity.Range.java
 */
public class Range {
    public int from;
    public int to;

    public Range(int from, int to) {
        this.from = from;
        this.to = to;
    }

    public boolean contains(int start, int end) {
        // Excludes from but includes to: Range(2,5) contains (3,5) but not (2,4).
        return Math.min(start, end) > from && Math.max(start, end) <= to;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Range) {
            Range range = (Range) obj;
            return range.from == this.from && range.to == this.to;
        }
        return super.equals(obj);
    }

    public int getAnchorPosition(int cursor) {
        // Picks the nearer end, ties going to to: Range(2,6) gives 6 for cursor 4 and 2 for cursor
        // 3.
        if (cursor - from - (to - cursor) >= 0) {
            return to;
        } else {
            return from;
        }
    }

    public boolean isEqual(int start, int end) {
        return this.from == start && this.to == end || this.to == start && this.from == end;
    }

    /**
     * True when either end lies strictly inside the span.
     */
    public boolean isWrappedBy(int start, int end) {
        return (start > from && start < to) || (end > from && end < to);
    }
}
