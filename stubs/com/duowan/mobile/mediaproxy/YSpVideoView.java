package com.duowan.mobile.mediaproxy;

import android.graphics.Bitmap;

import com.duowan.mobile.Constant;

/**
 * Stand-in for the media SDK's video view type (not served): the calls that its views answer and
 * the media module makes on them.
 */
public interface YSpVideoView {
    enum ViewType { GLView, SFView, TXView, TXHardView }

    enum OrientationType { Normal, Auto, Force }

    ViewType getViewType();

    boolean setScaleMode(Constant.ScaleMode mode);

    Constant.ScaleMode getScaleMode();

    void setOrientation(OrientationType type, int angle, boolean flag);

    Bitmap getVideoScreenshot();

    void setPlayListner(PlayNotify.PlayListner listner);

    void linkToStream(long groupId, long streamId);

    void unLinkFromStream(long groupId, long streamId);

    void init();

    void release();

    void onPause();

    void onResume();
}
