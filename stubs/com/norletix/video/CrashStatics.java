package com.norletix.video;

import com.duowan.mobile.utils.YLog;

/**
 * Stand-in for the media SDK's crash statistics (not served; the statistics service is not
 * rebuilt): the wrapper only logs what it is told.
 */
public class CrashStatics {
    public static class StatWrapper {
        private final Object mOwner;
        private boolean mSdkReady;
        private boolean mMediaReady;
        private boolean mSendEnabled;

        public StatWrapper(Object owner) {
            mOwner = owner;
        }

        public void setSdkReady(boolean ready) {
            mSdkReady = ready;
        }

        public void setMediaReady(boolean ready) {
            mMediaReady = ready;
        }

        public void setSendEnabled(boolean enabled) {
            mSendEnabled = enabled;
        }

        public void onLoadLibrary(int code) {
            YLog.info("CrashStatics", "load library result " + code);
        }

        public void reportNativeCrash(String ex) {
            YLog.error("CrashStatics", "native crash " + ex);
        }
    }
}
