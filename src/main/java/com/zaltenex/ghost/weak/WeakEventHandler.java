/*
 * A Handler on the main looper that passes each message's what to an owner held only through a
 * WeakReference, so queued messages do not keep the owner alive. Callers bind an owner, then post.
 * handleMessage looks the owner up and drops the message if the owner is gone or was never bound.
 * Otherwise the message goes down handleEvent, onMessage and handleMessage(owner, what), and a
 * subclass may override any of them.
 */
package com.zaltenex.ghost.weak;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that holds its owner weakly: messages reach the owner while it lives,
 * and are dropped once it is gone or the handler is released.
 */
public class WeakEventHandler<T> extends Handler {

    /**
     * Null until bind; release sets it back to null.
     */
    private WeakReference<T> target;

    public WeakEventHandler() {
        super(Looper.getMainLooper());
    }

    public WeakEventHandler<T> bind(T owner) {
        target = new WeakReference<>(owner);
        return this;
    }

    public WeakEventHandler<T> attach(T owner) {
        return bind(owner);
    }

    /** Binds the owner and hands the handler out. */
    public Handler createHandler(T owner) {
        return bind(owner);
    }

    public T getTarget() {
        return target == null ? null : target.get();
    }

    /** Drops the owner and every queued message. */
    public void release() {
        // A null token removes every callback and message posted to this handler, not only those
        // with a token.
        removeCallbacksAndMessages(null);
        target = null;
    }

    public void detach() {
        release();
    }

    @Override
    public void handleMessage(Message msg) {
        T owner = getTarget();
        if (owner != null) {
            handleEvent(owner, msg.what);
        }
    }

    /** A message for a living owner; by default handed to onMessage. */
    public void handleEvent(T owner, int what) {
        onMessage(owner, what);
    }

    /** By default handed to handleMessage(owner, what). */
    public void onMessage(T owner, int what) {
        handleMessage(owner, what);
    }

    /**
     * Empty by default and last in the chain; only what reaches it, not arg or obj.
     */
    public void handleMessage(T owner, int what) {
    }
}
