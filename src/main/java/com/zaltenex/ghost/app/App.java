/*
 * Holds one process-wide application context, set by init and read statically.
 */
package com.zaltenex.ghost.app;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The application context, kept for code that has no context of its own.
 */
public class App extends ContextWrapper {

    private static App instance;

    private App(Context base) {
        super(base);
    }

    /**
     * Prefers the application context so that no activity is held; the given context stands in
     * when there is none. A second call replaces the instance.
     */
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        instance = new App(app != null ? app : context);
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * Null until init has run.
     */
    public static Context getContext() {
        return instance != null ? instance.getBaseContext() : null;
    }
}
