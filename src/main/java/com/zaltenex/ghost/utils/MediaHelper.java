/*
 * Static helpers that start and stop video streams, each identified by a top and a sub channel id,
 * and that bind a fresh video view inside a layout to one stream. viewStreams remembers which
 * stream each layout's view is linked to. unlinkView uses that record to unlink exactly that
 * stream before it releases the view. linkView always unlinks first, so relinking a layout never
 * leaves the old view registered with the media object. Every media call goes through the media
 * object returned by the IProtoMgr singleton.
 */
package com.zaltenex.ghost.utils;

import android.view.SurfaceView;

import com.duowan.mobile.Constant;
import com.duowan.mobile.mediaproxy.YSpVideoView;
import com.duowan.mobile.mediaproxy.YVideoViewLayout;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.app.camera.model.VideoStreamInfoExt;
import com.bratevik.outlet.IMediaVideo;
import com.bratevik.outlet.IProtoMgr;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频辅助类
 */
public class MediaHelper {
    /**
     * Keyed by layout and holding a reference to each one until unlinkView removes its entry.
     */
    private static Map<YVideoViewLayout, VideoStreamInfoExt> viewStreams = new HashMap<>();

    public static void startVideo(long topSid, long subSid) {
        CLog.info("LC:MediaHelper", "startVideo " + topSid + ", " + subSid);
        getMediaVideo().startVideo(topSid, subSid);
    }

    public static void stopVideo(long topSid, long subSid) {
        CLog.info("LC:MediaHelper", "stopVideo " + topSid + ", " + subSid);
        getMediaVideo().stopVideo(topSid, subSid);
    }

    public static void startVideo(VideoStreamInfoExt videoStreamInfoExt) {
        startVideo(videoStreamInfoExt.getTopSid(), videoStreamInfoExt.getSubSid());
    }

    public static void stopVideo(VideoStreamInfoExt videoStreamInfoExt) {
        stopVideo(videoStreamInfoExt.getTopSid(), videoStreamInfoExt.getSubSid());
    }

    /**
     * @param viewIndex    -1表示新建一个view，否则使用预先定义好的id
     */
    public static void linkView(YVideoViewLayout layout, int viewIndex, Constant.ScaleMode scaleMode, long topSid, long subSid) {
        unlinkView(layout);

        CLog.info("LC:MediaHelper", "linkView");
        YSpVideoView view;
        if (viewIndex != -1) {
            view = layout.clearAndCreateNewView(viewIndex);
        } else {
            view = layout.clearAndCreateNewView();
        }
        // Raises a SurfaceView-backed view to media-overlay z order, so it draws above other
        // surface views in the window.
        if (view instanceof SurfaceView) {
            ((SurfaceView) view).setZOrderMediaOverlay(true);
        }
        getMediaVideo().addSpVideoView(view);
        view.setScaleMode(scaleMode);
        view.linkToStream(topSid, subSid);

        // Recorded after linking, so that unlinkView later knows which stream ids to unlink this
        // layout's view from.
        viewStreams.put(layout, new VideoStreamInfoExt(topSid, subSid));
    }

    public static void linkView(final YVideoViewLayout layout, int viewIndex, Constant.ScaleMode scaleMode, VideoStreamInfoExt videoStreamInfoExt) {
        linkView(layout, viewIndex, scaleMode, videoStreamInfoExt.getTopSid(), videoStreamInfoExt.getSubSid());
    }

    /**
     * 必须掉用unlinkView(layout)执行清理工作
     */
    public static void unlinkView(YVideoViewLayout layout) {
        CLog.info("LC:MediaHelper", "unlinkView");
        // The record is removed even when the layout has no view. A view with no record is still
        // removed from media and released, just not unlinked from a stream.
        VideoStreamInfoExt info = viewStreams.remove(layout);
        YSpVideoView view = layout.getExistingView();
        if (view != null) {
            if (info != null) {
                view.unLinkFromStream(info.getTopSid(), info.getSubSid());
            }
            getMediaVideo().removeSpVideoView(view);
            view.release();
        }
    }

    private static IMediaVideo getMediaVideo() {
        return IProtoMgr.instance().getMedia();
    }
}
