/*
 * Dispatches messages by reflection. The constructor scans the runtime class's public methods once
 * and maps each @MessageHandler value to its method. handleMessage looks up msg.what, spreads an
 * Object[] found in msg.obj over that method's parameters, and invokes the method on the looper's
 * thread.
 */
package com.yy.mobile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * A handler whose methods marked @MessageHandler(message = what) receive the messages that
 * YYHandlerMgr posts for that what, with the posted objects as their arguments.
 */
public class YYHandler extends Handler {

    /**
     * RUNTIME retention is what lets getAnnotation see the marker while the program runs.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface MessageHandler {
        int message();
    }

    private final Map<Integer, Method> mHandlers = new HashMap<Integer, Method>();

    public YYHandler(Looper looper) {
        super(looper);
        // getMethods lists only public methods, inherited ones included, so a non-public annotated
        // method is never registered. The map keeps one method per what.
        for (Method method : getClass().getMethods()) {
            MessageHandler handler = method.getAnnotation(MessageHandler.class);
            if (handler != null) {
                method.setAccessible(true);
                mHandlers.put(handler.message(), method);
            }
        }
    }

    public boolean canHandleMessage(int what) {
        return mHandlers.containsKey(what);
    }

    @Override
    public void handleMessage(Message msg) {
        // A what with no registered method is ignored silently.
        Method method = mHandlers.get(msg.what);
        if (method == null) {
            return;
        }
        // An obj that is not an Object[] is dropped. Extra arguments are cut off and missing ones
        // stay null: posting {a} to a two-parameter method calls it with (a, null).
        Object[] args = msg.obj instanceof Object[] ? (Object[]) msg.obj : new Object[0];
        Object[] params = new Object[method.getParameterTypes().length];
        System.arraycopy(args, 0, params, 0, Math.min(args.length, params.length));
        try {
            method.invoke(this, params);
        } catch (Exception e) {
            // Failures from inside the method, or from a null passed to a primitive parameter, are
            // rethrown unchecked on the looper thread, with the what and the method name in the
            // message.
            throw new RuntimeException("message " + msg.what + " to " + method.getName(), e);
        }
    }
}
