/*
 * Subclasses must call super.onCreate so that the static instance is set. Before that, getInstance
 * returns null.
 */
package com.lorlanex.android.platform.app;

import android.app.Application;

/**
 * The application as the platform's classes reach it: the one instance, once it is created.
 */
public abstract class AbsApp extends Application {

    private static AbsApp instance;

    public static AbsApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
