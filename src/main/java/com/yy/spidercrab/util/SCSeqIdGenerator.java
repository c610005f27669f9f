/*
 * The atomic counter starts at 0, so the first id is 1, and concurrent callers never get the same
 * id.
 */
package com.yy.spidercrab.util;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The sequence numbers of log messages, rising from 1 for the process.
 */
public final class SCSeqIdGenerator {
    private static final AtomicLong SEQ = new AtomicLong();

    private SCSeqIdGenerator() {
    }

    public static long generateReqId() {
        return SEQ.incrementAndGet();
    }
}
