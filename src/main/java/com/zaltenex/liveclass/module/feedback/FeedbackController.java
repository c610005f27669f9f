/*
 * Gates live log submission behind a static flag and a static listener. enable and disable flip
 * the flag, and setListener installs the handler. submitLiveLog forwards the caller's callback to
 * that listener only when both are in place; otherwise it answers false at once.
 */
package com.zaltenex.liveclass.module.feedback;

import com.zaltenex.hqbase.feedback.FeedbackCallback;
import com.zaltenex.hqbase.feedback.FeedbackListener;

/**
 * The class's feedback switch: a user may report a problem (and its logs) only while a class is
 * set up; LiveClass turns it on in init and off in uninit.
 */
public class FeedbackController {

    /**
     * Volatile so a change made on one thread is seen by a later submitLiveLog on another.
     */
    private static volatile boolean enabled = false;

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }

    private static FeedbackListener listener;

    public static void setListener(FeedbackListener feedbackListener) {
        listener = feedbackListener;
    }

    // The edu class's log upload (on a metrics warning or the teacher's fetch-log request): handed
    // to the app's log uploader while a class is set up; otherwise it answers false.
    public static void submitLiveLog(FeedbackCallback callback, String message) {
        // Either missing piece ends the request with onResult(false) right away, so the callback
        // is still answered on this path.
        if (!enabled || listener == null) {
            callback.onResult(false);
            return;
        }
        listener.requestFeedback(callback);
    }
}
