/*
 * Cancelling by WORK_NAME through cancelUniqueWork stops whatever work is enqueued or running
 * under that name. Any code that enqueues the check must therefore use this same name.
 */
package com.lorlanex.android.tiku.workers;

import android.content.Context;

import androidx.work.WorkManager;

/**
 * The background work, by its WorkManager name, that checks whether the signed-in user has been
 * signed in elsewhere; once the user has been kicked out, the screens cancel it.
 */
public class CheckKickoffWorker {

    public static final String WORK_NAME = "CheckKickoffWorker";

    /** Cancels the check; nothing happens when WorkManager was never set up. */
    public static void cancel(Context context) {
        try {
            WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME);
        } catch (IllegalStateException notInitialized) {
            // no work was ever enqueued
        }
    }
}
