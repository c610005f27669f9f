package com.zaltenex.liveclass.module.feedback;

/**
 * The class's feedback switch: a user may report a problem (and its logs) only while a class is
 * set up; LiveClass turns it on in init and off in uninit.
 */
public class FeedbackController {

    private static volatile boolean enabled = false;

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }
}
