/*
 * Both getters return the same TikuApp instance, one typed as Application and one as Context, for
 * code that holds no Context of its own.
 */
package com.lorlanex.android.tiku.common.base;

import android.app.Application;
import android.content.Context;

import com.lorlanex.android.tiku.TikuApp;

/**
 * The application as the tiku classes reach it without a Context: the running TikuApp.
 */
public final class AbsApp {

    private AbsApp() {
    }

    public static Application getApp() {
        return TikuApp.getInstance();
    }

    public static Context getContext() {
        return TikuApp.getInstance();
    }
}
