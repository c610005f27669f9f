/*
 * Subclasses implement the two-argument handleMessage. The final override fetches the owner and
 * drops the message if the owner has been collected or the handler is stopped, and stop and start
 * toggle the flag checked there.
 */
package com.lorlanex.android.tiku.offlinecourse;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that holds its owner (a screen) weakly, so pending messages do not keep a
 * closed screen alive: a message that arrives after the owner is gone is dropped, otherwise it is
 * handed to handleMessage with the owner.
 */
public abstract class SignalHandler<T> extends Handler {

    private final WeakReference<T> ownerRef;
    private boolean stopped;

    public SignalHandler(T owner) {
        // Bound to the main looper, so messages are always handled on the main thread whatever
        // thread creates the handler.
        super(Looper.getMainLooper());
        ownerRef = new WeakReference<>(owner);
    }

    @Override
    public final void handleMessage(Message msg) {
        T owner = ownerRef.get();
        if (owner != null && !stopped) {
            handleMessage(owner, msg);
        }
    }

    /** Lets messages through again after stop(). */
    public void start() {
        stopped = false;
    }

    /** Drops the pending messages and ignores any that come until start(). */
    public void stop() {
        stopped = true;
        removeCallbacksAndMessages(null);
    }

    protected abstract void handleMessage(T owner, Message msg);
}
