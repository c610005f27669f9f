/*
 * String constants for a launch bundle extra key, app-wide intent actions and reminder
 * notification actions. Senders and receivers refer to these shared fields so both match on the
 * same values.
 */
package com.lorlanex.android.tiku.utils;

public class AppIntents {

    /**
     * Key under which a Bundle rides on a launch intent; both sides must use this constant.
     */
    public static final String EXTRA_BUNDLE = "zaltenex.intent.extra.LAUNCH_BUNDLE";

    public static final String ACTION_KICK_OUT_APP = "zaltenex.intent.action_KICK_OUT";

    public static final String ACTION_PAY_SUCCESS = "zaltenex.intent.action.PAY_SUCCESS";

    public static final String ACTION_REQUEST_ANNOUNCE = "zaltenex.intent.action.REQUEST_ANNOUNCE";

    public static final String ACTION_EXIT_APP = "zaltenex.intent.action.EXIT_APP";

    public static final String ACTION_FINISH_SING_PROTOCOL = "finish_sign_protocol";
    public static final String REMIND_NOTIFICATION = "com.yy.android.private.school.REMIND_NOTIFICATION";
    public static final String REMIND_CSPRO_STUDY_NOTIFICATION = "com.yy.android.private.cspro.study.REMIND_NOTIFICATION";
    public static final String SCHOOL_REMIND = "com.yy.android.private.SCHOOL_REMIND";
    public static final String CSPRO_STUDY_REMIND = "com.yy.android.private.CSPRO_STUDY_REMIND";
}
