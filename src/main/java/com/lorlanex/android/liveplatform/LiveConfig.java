/*
 * One shared instance holds a plain flag. It is false until the debug screen sets it and is not
 * saved, so a process restart returns it to false.
 */
package com.lorlanex.android.liveplatform;

/**
 * The live platform's settings that the debug screen switches: whether the live lessons use the
 * test environment. Held for the running app.
 */
public class LiveConfig {

    private static final LiveConfig INSTANCE = new LiveConfig();

    private boolean testEnv;

    public static LiveConfig getInstance() {
        return INSTANCE;
    }

    public boolean isTestEnv() {
        return testEnv;
    }

    public void setTestEnv(boolean testEnv) {
        this.testEnv = testEnv;
    }
}
