/*
 * Replaces, by reflection, the handler inside a Toast's internal mTN object with a wrapper that
 * passes each message on and swallows BadTokenException. hook has to run before the toast is
 * shown, since showing goes through that handler.
 */
package com.zaltenex.ghost.utils;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Android 7.1 throws BadTokenException when a toast shows after its window token went away; the
 * hook wraps the toast's handler so that such a toast is dropped instead.
 */
public class ToastCompat {
    public static void hook(Toast toast) {
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            handlerField.set(tn, new SafeHandler((Handler) handlerField.get(tn)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The no-arg Handler constructor binds to the calling thread's looper, so hook needs a looper
     * thread. Without one the constructor throws, and the catch in hook leaves the toast as it
     * was.
     */
    private static class SafeHandler extends Handler {
        private final Handler inner;

        SafeHandler(Handler inner) {
            this.inner = inner;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // Only BadTokenException is caught; any other exception still propagates.
                inner.handleMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }
}
