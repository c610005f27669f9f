/*
 * Hosts the whiteboard panel. initView inflates a layout holding a clickable display area, a video
 * view, an image holder and a GloveView, and creates a GloveSubView of it at the landscape size.
 * setPresenter attaches the view and hands the GloveView and sub-view to the whiteboard service,
 * so it must run after initView. The presenter then switches the holder among audio, video and
 * placeholder images and drives the video stream. Slot, orientation and button clicks adjust the
 * buttons and ask the presenter to re-sync video, while activity resume and stop events show and
 * hide the GloveView.
 */
package com.zaltenex.liveclass.app.whiteboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.duowan.mobile.Constant;
import com.zaltenex.ghost.model.ActivityEvent;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.glove.GloveSubView;
import com.zaltenex.glove.GloveView;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.AppHolder;
import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.liveclass.app.AppType;
import com.zaltenex.liveclass.app.AppView;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.app.camera.widget.VideoView;
import com.zaltenex.liveclass.app.common.message.ChangeMainDisplayEvent;
import com.zaltenex.liveclass.module.activity.message.OnLiveClassActivityEvent;
import com.zaltenex.liveclass.module.whiteboardcontrol.message.OnWhiteboardAppSlotChangedEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class WhiteboardView extends AppView implements WhiteboardContract.View {

    private WhiteboardContract.Presenter presenter;

    private View displayView;
    private AppHolder holder;
    private VideoView videoView;
    private GloveView gloveView;
    private GloveSubView subView;

    public WhiteboardView(Context context) {
        super(context);
        setColor(getResources().getColor(R.color.lc_color_teacher));
        setIcon(R.drawable.lc_btn_content_wb);
        setLeftButton(R.drawable.lc_app_action_mini);
    }

    @Override
    public void initView(Context context) {
        setAppType(AppType.Other);
        CLog.debug("LC:WhiteboardView", "onCreateView");
        View root = LayoutInflater.from(context).inflate(R.layout.lc_app_whiteboard, this, true);

        displayView = root.findViewById(R.id.lc_app_wb_display);
        displayView.setClickable(true);
        displayView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Uses the event bus to ask for this app type to become the main display.
                // onAppSlotChanged makes the area unclickable while the panel is in the Main slot.
                RxBus.getDefault().post(new ChangeMainDisplayEvent(getAppType()));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        videoView = (VideoView) root.findViewById(R.id.lc_app_wb_video);
        videoView.setScaleMode(Constant.ScaleMode.AspectFit);

        holder = (AppHolder) root.findViewById(R.id.lc_app_wb_holder);
        // The holder starts hidden and shows only once a frame or playback callback picks an
        // image.
        holder.hide();

        gloveView = (GloveView) root.findViewById(R.id.lc_app_wb_glove);

        int width = ViewLayout.landscapeWidth;
        int height = ViewLayout.landscapeHeight;
        CLog.info("LC:WhiteboardView", "create whiteboard view width:%d, height:%d", width, height);
        // The sub-view starts at the landscape size from ViewLayout and is later resized in
        // onContentSizeChanged.
        subView = gloveView.createSubView(0, 0, width, height);

        RxBus.getDefault().toObservableFor(OnLiveClassActivityEvent.class, this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnLiveClassActivityEvent>() {
            @Override
            public void call(OnLiveClassActivityEvent event) {
                // RESUME shows the GloveView and STOP hides it; other activity events are ignored.
                if (event.getActivityEvent() == ActivityEvent.RESUME) {
                    showGlove();
                } else if (event.getActivityEvent() == ActivityEvent.STOP) {
                    hideGlove();
                }
            }
        });

        // INVISIBLE rather than GONE, so the panel keeps its layout space while not shown.
        setVisibility(View.INVISIBLE);
    }

    @Override
    public void setPresenter(WhiteboardContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
        // gloveView and subView are set in initView, so that method must have run before this
        // hand-off to the whiteboard service.
        this.presenter.getWhiteboardService().setWhiteboardView(gloveView, subView);
    }

    @Override
    public void release() {
        presenter.detachView();
        // Also stops the stream so video does not keep playing after the view detaches.
        videoView.stopStream();
    }

    public void showGlove() {
        // Exceptions from show() are logged and not rethrown; hideGlove has no such guard.
        try {
            if (gloveView != null) {
                gloveView.show();
            }
        } catch (Exception e) {
            CLog.error("LC:WhiteboardView", "show fail: " + e.getMessage());
        }
    }

    public void hideGlove() {
        if (gloveView != null) {
            gloveView.hide();
        }
    }

    @Override
    public void onContentSizeChanged(int width, int height) {
        // Relies on subView created in initView.
        subView.resize(width, height);
    }

    @Override
    public void setAppSlot(AppSlot appSlot) {
        super.setAppSlot(appSlot);

        // Every slot assignment, even to the same slot, is announced on the event bus after the
        // base class applies it.
        RxBus.getDefault().post(new OnWhiteboardAppSlotChangedEvent(appSlot));
    }

    @Override
    public void showWhiteboard() {
        show();
        showDisplay();
        setShowing(true);
    }

    @Override
    public void hideWhiteboard() {
        hide();
        setShowing(false);
    }

    @Override
    public void showAudioStop() {
        // A frame with no media clears the image and stops the stream.
        holder.hide();
        videoView.stopStream();
    }

    @Override
    public void setAudioPlaying(boolean isPlaying) {
        // Audio frames stop any video stream first, then show the play or pause image.
        videoView.stopStream();
        if (isPlaying) {
            holder.showWithImage(R.drawable.lc_content_type_audio_play);
        } else {
            holder.showWithImage(R.drawable.lc_content_type_audio_pause);
        }
    }

    @Override
    public void showAudioPaused() {
        holder.showWithImage(R.drawable.lc_content_type_audio_pause);
    }


    @Override
    public void showVideo(long currentSecond, long durationSecond) {
        holder.showWithImage(R.drawable.lc_content_type_video);
        // A zero duration, as in the presenter's showVideo(0, 0) on a new video frame, shows only
        // the video image. By contrast, (30, 120) also updates the stream to second 30 of 120.
        if (durationSecond != 0) {
            videoView.updateStream(currentSecond, durationSecond);
        }
    }

    @Override
    public void showVideoPlaceholder() {
        holder.showWithImage(R.drawable.lc_content_type_video);
    }

    @Override
    public void stopVideo() {
        videoView.stopStream();
    }

    @Override
    protected void onShowingChanged(boolean showing) {
        updateLayout();
    }

    @Override
    protected void onScreenOrientationChanged(ScreenOrientation screenOrientation) {
        // Rotation resets the buttons, reopens the display area and asks the presenter to resume
        // video at its stored position.
        updateLayout();
        showDisplay();
        presenter.syncVideoPosition();
    }

    @Override
    protected void onAppSlotChanged(AppSlot appSlot) {
        // Unlike clickability, touch on the GloveView is not changed with the slot here.
        displayView.setClickable(appSlot != AppSlot.Main);
        updateLayout();
    }

    @Override
    protected void onCloseClick() {
        // Closing also stops the stream. onShowRightClick reopens the area and re-syncs the video
        // from the stored position.
        setButtonsVisible(false, false, true);
        hideDisplay();
        videoView.stopStream();
    }

    @Override
    protected void onShowRightClick() {
        setButtonsVisible(true, false, false);
        showDisplay();

        presenter.syncVideoPosition();
    }

    @Override
    protected void onShowLeftClick() {

    }

    private void showDisplay() {
        displayView.setVisibility(VISIBLE);
    }

    private void hideDisplay() {
        displayView.setVisibility(GONE);
    }

    private boolean isDisplayVisible() {
        return displayView.getVisibility() == VISIBLE;
    }

    private void updateLayout() {
        // Buttons are chosen in priority order. The Main slot or landscape shows none; otherwise
        // an open display area shows the first button and a closed one the third. For example,
        // portrait, a non-Main slot and a closed area give (false, false, true).
        if (getAppSlot() == AppSlot.Main) {
            setButtonsVisible(false, false, false);
        } else if (getScreenOrientation() == ScreenOrientation.Landscape) {
            setButtonsVisible(false, false, false);
        } else if (isDisplayVisible()) {
            setButtonsVisible(true, false, false);
        } else {
            setButtonsVisible(false, false, true);
        }
    }
}
