package com.duowan.mobile.media;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the media SDK's player base (not served): a player's index, whether it runs, its
 * last status and the handler told of its progress.
 */
public abstract class IPlayer {
    public interface ProgressUpdateHandler {
        void onProgressUpdate(long idx, int percent, int duration);
    }

    protected long idx;
    protected AtomicBoolean mRunning;
    protected ProgressUpdateHandler mProgressUpdateHandler;
    private int mStatus;
    private int mCode;

    public void setProgressUpdateHandler(ProgressUpdateHandler handler) {
        mProgressUpdateHandler = handler;
    }

    protected void setAndSendStatus(int status, int code) {
        mStatus = status;
        mCode = code;
    }

    public int getStatus() {
        return mStatus;
    }

    public abstract void stopPlayback();
}
