/*
 * WORK is built once, when the class loads, over a worker handler named sclog_work. The private
 * constructor stops anyone making an instance.
 */
package com.yy.spidercrab;

import com.yy.spidercrab.model.DispatchQueue;

/**
 * The log SDK's queues: WORK, its own worker thread, where uploads, zipping and the channel's
 * events are handled one after another.
 */
public final class SCContext {
    public static final DispatchQueue WORK = new DispatchQueue(new DispatchQueue.WorkerHandler("sclog_work"));

    private SCContext() {
    }
}
