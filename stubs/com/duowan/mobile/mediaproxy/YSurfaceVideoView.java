package com.duowan.mobile.mediaproxy;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;

import com.duowan.mobile.Constant;

/**
 * Stand-in for the media SDK's hardware-decoded surface view (not served; the renderer is not
 * rebuilt): a plain surface that keeps the stream it is linked to and its layout settings, and
 * shows no picture.
 */
public class YSurfaceVideoView extends SurfaceView implements YSpVideoView {
    private final PlayNotify mPlayNotify = new PlayNotify();
    private Constant.ScaleMode mScaleMode = Constant.ScaleMode.AspectFit;
    private OrientationType mOrientation = OrientationType.Normal;
    private long mGroupId;
    private long mStreamId;

    public YSurfaceVideoView(Context context) {
        super(context);
        init();
    }

    @Override
    public ViewType getViewType() {
        return ViewType.SFView;
    }

    @Override
    public boolean setScaleMode(Constant.ScaleMode mode) {
        mScaleMode = mode;
        return true;
    }

    @Override
    public Constant.ScaleMode getScaleMode() {
        return mScaleMode;
    }

    @Override
    public void setOrientation(OrientationType type, int angle, boolean flag) {
        mOrientation = type;
    }

    /** Nothing is drawn, so there is no picture to capture. */
    @Override
    public Bitmap getVideoScreenshot() {
        return null;
    }

    @Override
    public void setPlayListner(PlayNotify.PlayListner listner) {
        mPlayNotify.setPlayListner(listner);
    }

    @Override
    public void linkToStream(long groupId, long streamId) {
        mGroupId = groupId;
        mStreamId = streamId;
        mPlayNotify.setVideoIds(groupId, streamId);
    }

    @Override
    public void unLinkFromStream(long groupId, long streamId) {
        mPlayNotify.EndPlay(true);
        mGroupId = 0;
        mStreamId = 0;
    }

    @Override
    public void init() {
        mPlayNotify.Init();
    }

    @Override
    public void release() {
        mPlayNotify.Release();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
