/*
 * Shows one remote video stream inside this LinearLayout, selected by the teacher id and stream id
 * held in streamInfo. updateStream stops any previous stream and asks MediaHelper to start the new
 * one. The rendering layout is created only when an OnVideoDecoderEvent for that same stream
 * arrives on the RxBus, and it is torn down on OnVideoStopEvent or stopStream. ShowVideoEvent
 * grows the layout from its initial 1x1 size to fill this view. Full-screen flips are reported to
 * the Callback, and all bus events are handled on the main thread.
 */
package com.zaltenex.liveclass.app.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.duowan.mobile.Constant;
import com.duowan.mobile.mediaproxy.YSpVideoView;
import com.duowan.mobile.mediaproxy.YVideoViewLayout;
import com.zaltenex.ghost.utils.MediaHelper;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.app.camera.message.OnVideoDecoderEvent;
import com.zaltenex.liveclass.app.camera.message.OnVideoStopEvent;
import com.zaltenex.liveclass.app.camera.message.ShowVideoEvent;
import com.zaltenex.liveclass.app.camera.model.VideoStreamInfoExt;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class VideoView extends LinearLayout {
    /**
     * Null while no stream is selected; every bus event is matched against it, so events are
     * ignored until updateStream sets it.
     */
    private VideoStreamInfoExt streamInfo;
    private Callback callback;

    private YVideoViewLayout videoViewLayout;
    private boolean fullScreen = false;
    /**
     * Null until setScaleMode is called; passed to MediaHelper when a layout is linked and pushed
     * to an already rendering view.
     */
    private Constant.ScaleMode scaleMode;

    public VideoView(Context context) {
        super(context);
        subscribeEvents();
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        subscribeEvents();
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        subscribeEvents();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Runs from every constructor, so the three bus subscriptions exist whichever constructor the
     * view was built with.
     */
    private void subscribeEvents() {
        RxBus
                .getInstance()
                .toObservable(OnVideoDecoderEvent.class, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnVideoDecoderEvent>() {
                    @Override
                    public void call(OnVideoDecoderEvent event) {
                        onDecoderEvent(event);
                    }

                    private void onDecoderEvent(OnVideoDecoderEvent event) {
                        // Events for another teacher or stream, or arriving after the stream was
                        // cleared, are dropped.
                        if (isSameStream(event.getTeacherId(), event.getStreamId())) {
                            addVideoView((int) event.getUid());
                        }
                    }
                });
        RxBus
                .getInstance()
                .toObservable(ShowVideoEvent.class, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShowVideoEvent>() {
                    @Override
                    public void call(ShowVideoEvent event) {
                        onShowVideo(event);
                    }

                    private void onShowVideo(ShowVideoEvent event) {
                        if (isSameStream(event.getTeacherId(), event.getStreamId())) {
                            showFullScreen();
                        }
                    }
                });
        RxBus
                .getInstance()
                .toObservable(OnVideoStopEvent.class, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnVideoStopEvent>() {
                    @Override
                    public void call(OnVideoStopEvent event) {
                        onVideoStop(event);
                    }

                    private void onVideoStop(OnVideoStopEvent event) {
                        if (isSameStream(event.getTeacherId(), event.getStreamId())) {
                            removeVideoView();
                            clearStreamInfo();
                        }
                    }
                });
    }

    /**
     * Builds the layout at most once per stream, so a repeated decoder event while a layout exists
     * does nothing; it starts at 1x1 pixels and is only enlarged by showFullScreen.
     */
    private void addVideoView(int uid) {
        if (videoViewLayout == null) {
            setFullScreen(false);
            videoViewLayout = new YVideoViewLayout(getContext());
            addView(videoViewLayout, 1, 1);
            MediaHelper.linkView(videoViewLayout, uid, scaleMode, streamInfo);
        }
    }

    /**
     * Also works with no layout present, in which case it only clears the full-screen flag.
     */
    private void removeVideoView() {
        setFullScreen(false);
        if (videoViewLayout != null) {
            // Unlinks from MediaHelper before detaching from the hierarchy, and nulling the field
            // lets a later decoder event build a fresh layout.
            MediaHelper.unlinkView(videoViewLayout);
            removeView(videoViewLayout);
            videoViewLayout = null;
        }
    }

    /**
     * The flag becomes true even with no layout yet; a later addVideoView then sets it back to
     * false and reports that change.
     */
    private void showFullScreen() {
        setFullScreen(true);
        if (videoViewLayout != null) {
            // Reuses the params given by addView and only changes the size from 1x1 to
            // MATCH_PARENT in both directions.
            ViewGroup.LayoutParams lp = videoViewLayout.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoViewLayout.setLayoutParams(lp);
        }
    }

    public void setScaleMode(Constant.ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
        // The rendering view can be null before linking has produced one; the mode is then only
        // stored for the next link.
        if (videoViewLayout != null && videoViewLayout.getExistingView() != null) {
            videoViewLayout.getExistingView().setScaleMode(this.scaleMode);
        }
    }

    /**
     * Has an effect only when the rendering view is a SurfaceView; otherwise the call is ignored.
     */
    public void setZOrderOnTop(boolean onTop) {
        if (videoViewLayout != null) {
            YSpVideoView spVideoView = videoViewLayout.getExistingView();
            if (spVideoView != null && spVideoView instanceof SurfaceView) {
                ((SurfaceView) spVideoView).setZOrderOnTop(onTop);
            }
        }
    }

    public void updateStream(long teacherId, long streamId) {
        // A (0, 0) pair is ignored, and repeating the current pair, e.g. updateStream(5, 7) twice,
        // returns at isSameStream without restarting the video.
        if (teacherId == 0 && streamId == 0) {
            return;
        }
        if (isSameStream(teacherId, streamId)) {
            return;
        }
        setFullScreen(false);
        stopStream();
        // The previous stream is stopped and its video view removed before the new one starts.
        updateStreamInfo(teacherId, streamId);
        // MediaHelper receives the same streamInfo object that later decoder, show and stop events
        // are matched against.
        MediaHelper.startVideo(streamInfo);
    }

    /**
     * Does nothing when no stream is set; clearing streamInfo means a later updateStream with the
     * same ids starts playback again.
     */
    public void stopStream() {
        if (streamInfo != null) {
            MediaHelper.stopVideo(streamInfo);
            removeVideoView();
            clearStreamInfo();
        }
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * The callback fires only on a real change; two removeVideoView calls in a row notify at most
     * once.
     */
    private void setFullScreen(boolean fullScreen) {
        if (this.fullScreen == fullScreen) {
            return;
        }
        this.fullScreen = fullScreen;
        if (callback != null) {
            callback.onFullScreenChanged(this.fullScreen);
        }
    }

    private void updateStreamInfo(long teacherId, long streamId) {
        if (streamInfo == null) {
            // On the updateStream path the field is always null here, because stopStream has just
            // cleared it, so a fresh object is created.
            streamInfo = new VideoStreamInfoExt();
        }
        streamInfo.setTeacherId(teacherId);
        streamInfo.setStreamId(streamId);
    }

    /**
     * The return value reports whether anything was cleared; the callers here ignore it.
     */
    private boolean clearStreamInfo() {
        if (streamInfo != null) {
            streamInfo = null;
            return true;
        }
        return false;
    }

    private boolean isSameStream(long teacherId, long streamId) {
        return streamInfo != null && streamInfo.matches(teacherId, streamId);
    }

    public interface Callback {
        void onFullScreenChanged(boolean isFullScreen);
    }
}
