/*
 * Gives store subclasses the application object from TikuApp's static instance.
 */
package com.lorlanex.android.tiku.storage.sp;

import android.app.Application;

import com.lorlanex.android.tiku.TikuApp;

public abstract class BaseStore {

    protected Application getApplication() {
        return TikuApp.getInstance();
    }

}
