/*
 * Keeps one shared instance that forwards start and stop to KickOffChecker, starting it with the
 * application context.
 */
package com.lorlanex.android.tiku.kickuser;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.kickoff.KickOffChecker;

/**
 * The home screen's switch for the periodic check whether the user was signed in elsewhere; the
 * checks themselves are KickOffChecker's.
 */
public class KickUserTimeTicker {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final KickUserTimeTicker INSTANCE = new KickUserTimeTicker();

    public static KickUserTimeTicker getInstance() {
        return INSTANCE;
    }

    public void start() {
        KickOffChecker.getInstance().start(TikuApp.getInstance());
    }

    public void stop() {
        KickOffChecker.getInstance().stop();
    }
}
