package com.duowan.mobile.mediaproxy;

/**
 * Stand-in for the media SDK's play notifier (not served): it keeps which stream a view shows and
 * whether it is playing; the native renderer that drove its reports is not here, so it tells its
 * listener nothing.
 */
public class PlayNotify {
    public interface PlayListner {
    }

    private PlayListner mListner;
    private long mGroupId;
    private long mStreamId;
    private boolean mPlaying;

    public void Init() {
        mPlaying = false;
    }

    public void Release() {
        mListner = null;
        mPlaying = false;
    }

    public void setPlayListner(PlayListner listner) {
        mListner = listner;
    }

    public void setVideoIds(long groupId, long streamId) {
        mGroupId = groupId;
        mStreamId = streamId;
    }

    public void DrawNotify() {
        mPlaying = true;
    }

    public void EndPlay(boolean unlink) {
        mPlaying = false;
    }
}
