/*
 * Drives an on-screen video player controller. It inflates its layout, finds the video view and
 * the top, bottom, content, locked-right and tips panels, and slides the top and bottom panels in
 * and out with translate animations. A delayed handler carries the timed work: message 2 refreshes
 * the seek bar about once a second and re-posts itself, message 1 hides the controller 4 seconds
 * after scheduleAutoHide, message 7 refreshes the net-speed tip every 1.5 seconds while buffering,
 * and message 0 dismisses the volume or brightness indicator one second after it appears. The seek
 * bar counts whole seconds while the video view works in milliseconds. When the base class's
 * locked flag is set, showing and hiding touch only the locked-right panel, and release stops all
 * handler work.
 */
package com.lorlanex.android.playercontroller;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.SeekBar;

import base.IBaseVideoView;
import base.IVideoPlayer;
import base.IVideoView;

import com.lorlanex.android.platform.utils.StringUtils;
import com.lorlanex.android.tiku.offlinecourse.SignalHandler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.vov.vitamio.caidao.BaseMediaController;
import io.vov.vitamio.caidao.ControllerTipsView;
import io.vov.vitamio.caidao.VolumeManager;
import io.vov.vitamio.utils.AnimationUtils;
import io.vov.vitamio.widget.SeekBarWindow;

public class CommonVideoController extends BaseMediaController {

    /**
     * When true, a drag seeks on every progress change and mutes the music stream. When false, the
     * seek happens once on release and is reported with its start and end positions.
     */
    private boolean instantSeek;

    private SeekBarWindow indicatorWindow;
    private AudioManager audioManager;

    private Context context;

    protected IBaseVideoView videoView;

    protected SeekBar seekBar;

    protected View topLayout;
    protected View contentLayout;
    protected View lockedRightLayout;
    protected View bottomLayout;
    /**
     * Starts true and records whether the panels are logically shown; the toggles and the progress
     * tick read it.
     */
    protected boolean controllerVisible = true;
    /**
     * True only while a top enter or exit animation runs; unlocked show and hide requests made in
     * that time are ignored.
     */
    private boolean animating;
    protected TranslateAnimation topEnterAnimation;
    protected TranslateAnimation topExitAnimation;
    protected TranslateAnimation bottomEnterAnimation;
    protected TranslateAnimation bottomExitAnimation;

    private ControllerTipsView tipsView;

    /**
     * Total length in milliseconds, copied from the video view on every refreshDuration.
     */
    protected long duration;
    /**
     * True from the start to the end of a seek-bar drag, so the progress tick does not move the
     * bar under the finger.
     */
    private boolean seeking;

    protected SignalCommonControllerDelayedHandler delayedHandler;

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            if (animation.equals(topEnterAnimation) || animation.equals(topExitAnimation)) {
                animating = true;
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Only the top animations are tracked, so the end of the top exit decides when both
            // panels become GONE, even if the bottom exit finished earlier.
            if (animation.equals(topEnterAnimation) || animation.equals(topExitAnimation)) {
                animating = false;
                if (animation.equals(topExitAnimation)) {
                    bottomLayout.setVisibility(GONE);
                    topLayout.setVisibility(GONE);
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    public CommonVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected int getControllerLayoutId() {
        return R.layout.pc_base_common_video_controller_layout;
    }

    public IBaseVideoView getCommonVideoView() {
        return videoView;
    }

    private IVideoPlayer.OnBufferingUpdateListener bufferingListener = new IVideoPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferEnd() {
            // showBufferingState hides the adjust, download and no-network tips and shows loading;
            // the loading view is then hidden as well.
            showBufferingState();
            tipsView.hideLoadingView();
            if (delayedHandler.hasMessages(7)) {  // 如果缓冲结束了，就折掉正在缓冲信息更新
                delayedHandler.removeMessages(7);
            }
        }

        @Override
        public void onBufferStart() {
            showBufferingState();
            // Starts the self-repeating net-speed refresh, which onBufferEnd stops by removing
            // message 7.
            scheduleNetSpeedRefresh();
        }

        @Override
        public void onBufferingUpdate(IVideoPlayer player, int percent) {
            if (tipsView == null) {
                return;
            }
            showBufferingState();
            tipsView.setNetSpeedLoading(StringUtils.formatSpeed(player.getNetSpeed()));
        }
    };

    protected SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        // position at the start of the drag, -1 when unknown
        private long startPosition = -1L;

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (!fromUser) {
                return;
            }
            // Progress is in seconds because the bar's max is the duration in seconds. With a
            // 600000 ms video, max 600 and progress 150 give a seek to 150000 ms.
            if (instantSeek) {
                if (videoView != null) {
                    videoView.seekTo((long) (videoView.getDuration() * (progress * 1.0 / bar.getMax())));
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // A locked controller ignores drags entirely.
            if (locked) {
                return;
            }
            // startPosition records where the drag began; it is -1 when there is no video view,
            // and then the seek report is skipped.
            if (videoView != null) {
                startPosition = (long) (videoView.getDuration() * (bar.getProgress() * 1.0 / bar.getMax()));
            } else {
                startPosition = -1L;
            }
            seeking = true;
            if (instantSeek) {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
            // Cancelling the pending auto hide keeps the controller up for the whole drag;
            // onStopTrackingTouch schedules a new one.
            if (delayedHandler.hasMessages(1)) {
                delayedHandler.removeMessages(1);
            }
            delayedHandler.sendMessage(delayedHandler.obtainMessage(8));
        }

        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar bar) {
            // Even when locked, the release is passed to the click tracker before returning.
            if (locked) {
                SensorsDataAutoTrackHelper.trackViewOnClick(bar);
                return;
            }
            if (!instantSeek) {
                if (videoView != null) {
                    long position = (long) (videoView.getDuration() * (bar.getProgress() * 1.0 / bar.getMax()));
                    videoView.seekTo(position);
                    if (startPosition != -1L) {
                        reportStat("进度条拖拉", startPosition, position);
                    }
                    // Seeking while paused also resumes playback.
                    if (videoView != null && !videoView.isPlaying()) {
                        videoView.start();
                        scheduleAutoHide();
                    }
                }
            }
            // seeking is cleared before the progress tick restarts, so the bar follows playback
            // again.
            seeking = false;
            if (contentLayout.getVisibility() == View.VISIBLE) {
                onSeekGestureEnd();
            }
            scheduleProgressUpdate();
            scheduleAutoHide();
            SensorsDataAutoTrackHelper.trackViewOnClick(bar);
        }
    };

    /**
     * Each show posts message 0, which handleDelayedMessage turns into a dismiss one second later.
     */
    private void showIndicator() {
        indicatorWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
        delayedHandler.sendMessageDelayed(delayedHandler.obtainMessage(0), 1000L);
    }

    /**
     * The handler re-posts message 2 after each run, so one call starts a repeating refresh that
     * lasts until release.
     */
    private void scheduleProgressUpdate() {
        delayedHandler.sendMessage(delayedHandler.obtainMessage(2));
    }

    private void scheduleNetSpeedRefresh() {
        delayedHandler.sendMessage(delayedHandler.obtainMessage(7));
    }

    /**
     * Converts milliseconds to the bar's scale of seconds.
     */
    private void setSeekBarProgress(long progress) {
        seekBar.setProgress((int) progress / 1000);
    }

    private void hideIndicator() {
        // The dismiss is skipped once this view has no window token.
        if (getWindowToken() != null) {
            indicatorWindow.dismiss();
        }
    }

    private void updateNetSpeed() {
        if (videoView.getMediaPlayer() != null) {
            tipsView.setNetSpeedLoading(StringUtils.formatSpeed(videoView.getMediaPlayer().getNetSpeed()));
        }
    }

    @Override
    protected long getCurrentProgress() {
        IVideoView videoView = this.videoView;
        if (videoView == null) {
            return 0;
        }
        return videoView.getCurrentPosition();
    }

    public IVideoPlayer getVideoPlayer() {
        if (videoView != null) {
            return videoView.getMediaPlayer();
        }
        return null;
    }

    protected long getVideoPosition() {
        return videoView.getCurrentPosition();
    }

    protected void onDurationChanged(long duration) {

    }

    protected void onProgressUpdate(long position) {

    }

    public void onPlayPosition(long position) {

    }

    // Hooks for subclasses: the video completed (show), a seek began (hide).
    public void onControllerShow() {

    }

    public void onControllerHide() {

    }

    // Hook for subclasses.
    public void refreshViews() {

    }

    // Hook for subclasses.
    public void resetViews() {

    }

    @Override
    protected void onDoubleTapAction() {
        // When locked, a double tap only toggles the locked panel.
        if (locked) {
            if (controllerVisible) {
                hideController();
            } else {
                showController();
            }
            return;
        }
        // Pausing keeps the controller up with its auto hide cancelled; playing hides it. Each
        // toggle is reported with the current position as both the start and the end.
        if (videoView.isPlaying()) {
            reportStat("暂停", getCurrentProgress(), getCurrentProgress());
            videoView.pause();
            showControllerAndCancelHide();
        } else {
            reportStat("播放", getCurrentProgress(), getCurrentProgress());
            videoView.start();
            if (controllerVisible)
                hideController();
        }
        super.onDoubleTapAction();
    }

    protected void onHideRequested() {
        hideController();
    }

    /**
     * Each call restarts the 4000 ms countdown, so repeated interaction keeps the controller
     * visible.
     */
    protected void scheduleAutoHide() {
        if (delayedHandler.hasMessages(1)) {
            delayedHandler.removeMessages(1);
        }
        delayedHandler.sendMessageDelayed(delayedHandler.obtainMessage(1), 4000L);
    }

    public void showBufferingState() {
        if (tipsView == null) {
            return;
        }
        tipsView.hideAdjust();
        tipsView.hideDownloadTips();
        tipsView.hideNoNetView();
        tipsView.showLoadingView();
    }

    public void resetTips() {
        if (tipsView == null) {
            return;
        }
        tipsView.showFirstLoading();
    }

    @Override
    public boolean performClick() {
        toggleControllerVisibility();
        return super.performClick();
    }

    protected void toggleControllerVisibility() {
        if (controllerVisible) {
            hideController();
        } else {
            showController();
        }
    }

    protected void refreshDuration() {
        IBaseVideoView videoView = this.videoView;
        if (videoView != null) {
            long newDuration = videoView.getDuration();
            duration = newDuration;

            onDurationChanged(duration);
            // The bar's max is the duration in whole seconds, truncated, so 125500 ms gives 125.
            // This float local shadows the field only inside the block, so setTotalTime below
            // receives milliseconds, or the last known value when there is no video view.
            float duration = this.duration / 1000.0F;
            if (seekBar != null) {
                seekBar.setMax((int) duration);
            }
        }
        super.setTotalTime(duration);
    }

    public void showController() {
        // When locked, only the locked panel reappears, and it is hidden again after 4 seconds.
        if (locked) {
            controllerVisible = true;
            lockedRightLayout.setVisibility(View.VISIBLE);
            scheduleAutoHide();
            return;
        }
        // Ignored while already visible or while a top animation runs, which keeps the enter and
        // exit animations from overlapping.
        if (!controllerVisible && !animating) {
            controllerVisible = true;
            showControls();
            scheduleProgressUpdate();
            scheduleAutoHide();
            // The locked panel shows only in landscape; in portrait INVISIBLE keeps its layout
            // space.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                lockedRightLayout.setVisibility(VISIBLE);
            } else {
                lockedRightLayout.setVisibility(INVISIBLE);
            }
        }

    }

    /**
     * Shows the panels without the visibility or animation checks, and without starting the
     * progress tick or auto hide.
     */
    public void showControllerNoDelay() {
        controllerVisible = true;
        showControls();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lockedRightLayout.setVisibility(VISIBLE);
        } else {
            lockedRightLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * Removes the pending auto hide, so the controller stays until something else hides it.
     */
    public void showControllerAndCancelHide() {
        if (delayedHandler.hasMessages(1)) {
            delayedHandler.removeMessages(1);
        }
        controllerVisible = true;
        showControls();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lockedRightLayout.setVisibility(VISIBLE);
        } else {
            lockedRightLayout.setVisibility(INVISIBLE);
        }
    }

    protected void onSeekGestureEnd() {

    }

    public void onSeekPosition(long position) {

    }

    public void hideController() {
        if (locked) {
            controllerVisible = false;
            lockedRightLayout.setVisibility(INVISIBLE);
            return;
        }
        // The panels become GONE only when the top exit animation ends.
        if (controllerVisible && !animating) {
            controllerVisible = false;
            hideControls();
            lockedRightLayout.setVisibility(INVISIBLE);
        }
    }

    public void hideTips() {
        if (tipsView == null) {
            return;
        }
        tipsView.hideFirstLoading();
    }

    /**
     * Skips the exit animations and leaves the locked panel as it is.
     */
    public void hideControllerImmediately() {
        controllerVisible = false;
        topLayout.clearAnimation();
        bottomLayout.clearAnimation();
        topLayout.setVisibility(GONE);
        bottomLayout.setVisibility(GONE);
    }

    protected long updateProgress() {
        IVideoView videoView = this.videoView;
        if (videoView == null) {
            return 0;
        }
        // Returning 0 during a drag keeps the bar where the finger is.
        if (seeking) {
            return 0;
        }
        long position = videoView.getCurrentPosition();
        if (seekBar != null) {
            setSeekBarProgress(position);
        }
        onProgressUpdate(position);
        // The duration is re-read on every tick, so the bar's max follows any later change.
        refreshDuration();
        return position;
    }

    protected void showControls() {
        // The panels are made visible before the enter animations start so that the animations are
        // drawn.
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        topLayout.startAnimation(topEnterAnimation);
        bottomLayout.startAnimation(bottomEnterAnimation);
    }

    protected void hideControls() {
        topLayout.startAnimation(topExitAnimation);
        bottomLayout.startAnimation(bottomExitAnimation);
    }

    /**
     * Unlike togglePlayPause, this pause is not reported.
     */
    public void pauseAndHideController() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        if (controllerVisible)
            hideController();
    }

    public void togglePlayPause() {
        if (locked) {
            if (controllerVisible) {
                hideController();
            } else {
                showController();
            }
            return;
        }
        if (videoView.isPlaying()) {
            reportStat("暂停", getCurrentProgress(), getCurrentProgress());
            videoView.pause();
        } else {
            reportStat("播放", getCurrentProgress(), getCurrentProgress());
            videoView.start();
        }
        if (controllerVisible)
            hideController();
    }

    private float currentRate = 1.0f;

    public float getCurrentRate() {
        return currentRate;
    }

    @Override
    protected void showVolumeOverlay(float volume) {
        // The overlay is skipped when the layout has no tips view.
        if (tipsView == null) {
            return;
        }
        // Scales volume to a percentage of the maximum: volume 7 with maximum 15 gives 46.67,
        // rounded to 47. A result of 0 selects the silence icon.
        volume = Math.round(volume / VolumeManager.getInstance(context).getMaxVolume() * 100);
        if (volume == 0) {
            indicatorWindow.setIcon(R.drawable.icon_silence);
        } else {
            indicatorWindow.setIcon(R.drawable.icon_voice);
        }
        indicatorWindow.setTitle("音量");
        indicatorWindow.setProgress((int) volume);
        showIndicator();
    }

    @Override
    protected void showBrightnessOverlay(float brightness) {
        if (tipsView == null) {
            return;
        }
        // Brightness on a 0 to 255 scale becomes a percentage: 128 gives 50.2, rounded to 50.
        brightness = Math.round((brightness / 255.0f) * 100);
        indicatorWindow.setIcon(R.drawable.icon_bright);
        indicatorWindow.setTitle("亮度");
        indicatorWindow.setProgress((int) brightness);
        showIndicator();
    }

    /**
     * Runs from the constructor, so an override of getControllerLayoutId must not depend on
     * subclass fields, which are not yet initialised. The layout must contain the video view,
     * because the buffering listener is set on it without a null check.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(getControllerLayoutId(), this, true);
        videoView = (IBaseVideoView) findViewById(R.id.common_surface_videoView);

        topLayout = findViewById(R.id.common_controller_top_layout);

        contentLayout = findViewById(R.id.common_controller_content_layout);

        lockedRightLayout = findViewById(R.id.common_controller_locked_right_layout);
        bottomLayout = findViewById(R.id.common_controller_bottom_layout);
        tipsView = (ControllerTipsView) findViewById(R.id.common_controller_tips_view);

        topEnterAnimation = AnimationUtils.createTopInAnimation(500L);
        float statusBarHeight = context.getResources().getDimension(R.dimen.status_bar_height);
        // The top exit lasts 1000 ms when the status-bar height dimension is positive, and 500 ms
        // otherwise.
        topExitAnimation = AnimationUtils.createTopOutAnimation(statusBarHeight, statusBarHeight > 0 ? 1000L : 500L);
        bottomEnterAnimation = AnimationUtils.createBottomInAnimation(500L);
        bottomExitAnimation = AnimationUtils.createBottomOutAnimation(500L);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Only the top animations get the listener, so animating reflects the top panel alone.
        topEnterAnimation.setAnimationListener(animationListener);
        topExitAnimation.setAnimationListener(animationListener);
        this.context = context;
        indicatorWindow = new SeekBarWindow(context);
        delayedHandler = new SignalCommonControllerDelayedHandler(this);
        videoView.setOnBufferingUpdateListener(bufferingListener);

        // A CommonVideoView gets a reference back to this controller.
        if (videoView instanceof CommonVideoView) {
            ((CommonVideoView) videoView).setCommonVideoController(this);
        }

    }

    protected void seekVideoTo(long progress) {
        IBaseVideoView videoView = this.videoView;
        if (videoView != null) {
            videoView.seekTo(progress);
        }
    }

    protected void onSeekFinished() {
        
    }

    /**
     * Receives the controller from the SignalHandler base as the first argument of handleMessage
     * and runs the timed messages described above.
     */
    protected static class SignalCommonControllerDelayedHandler extends SignalHandler<CommonVideoController> {

        public SignalCommonControllerDelayedHandler(CommonVideoController ref) {
            super(ref);
        }

        @Override
        protected void handleMessage(CommonVideoController outerClass, Message msg) {
            // After release, every message is dropped without being re-posted, which ends the
            // repeating loops.
            if (outerClass != null && outerClass.released) {
                return;
            }
            switch (msg.what) {
                // refresh the net speed while buffering
                case 7: {
                    if (outerClass != null) {
                        outerClass.updateNetSpeed();
                        // Re-posting itself every 1500 ms keeps the net-speed tip current until
                        // onBufferEnd removes message 7.
                        msg = obtainMessage(7);
                        sendMessageDelayed(msg, 1500L);
                    }
                    break;
                }
                // auto hide the controller
                case 1:
                    outerClass.hideController();
                    break;
                // progress update
                case 2:
                    long position = 100;
                    // Progress is refreshed only while the controller is visible and no drag runs,
                    // or at any time while locked; otherwise the default of 100 only shapes the
                    // delay.
                    if ((outerClass.controllerVisible && !outerClass.seeking) || outerClass.locked) {
                        position = outerClass.updateProgress();
                    }
                    // The next tick lands near the next whole second, clamped to 800–1000 ms.
                    // Position 12350 gives 650, which is raised to 800; the default 100 gives 900;
                    // a 0 from updateProgress gives 1000.
                    long remaining = 1000 - (position % 1000);
                    position = outerClass.getVideoPosition();
                    msg = obtainMessage(2);
                    remaining = Math.min(1000, Math.max(800, remaining));
                    sendMessageDelayed(msg, remaining);
                    break;
            }
            // Every message reaches handleDelayedMessage, with messages 2 and 7 passed as their
            // freshly re-posted copies, so subclasses can act on any code.
            if (outerClass != null) {
                outerClass.handleDelayedMessage(outerClass, msg);
            }
        }

    }

    /**
     * Message 0 dismisses the indicator, so an override should call super to keep that behaviour.
     */
    protected void handleDelayedMessage(CommonVideoController outerClass, Message msg) {
        if (msg.what == 0) {
            hideIndicator();
        }
    }

    @Override
    protected void seekTo(long targetTime, boolean autoHide) {
        if (videoView == null)
            return;
        // Clamps the target to the range 0 to duration: -3000 becomes 0, and a time past the end
        // becomes the duration.
        if (targetTime > videoView.getDuration())
            targetTime = videoView.getDuration();
        if (targetTime < 0)
            targetTime = 0;
        // Without a tips view, nothing is shown and no seek happens.
        if (tipsView == null) {
            return;
        }
        tipsView.showAdjust();
        tipsView.setAdjustProgress(targetTime, videoView.getDuration());
        // Only with autoHide is the video actually moved and onSeekFinished called; otherwise only
        // the adjust tip changes.
        if (autoHide) {
            seekVideoTo(targetTime);
            onSeekFinished();
        }
    }

    private boolean released = false;

    /**
     * Setting released makes the handler drop all later messages; brightness is restored through
     * the base class.
     */
    public void release() {
        released = true;
        restoreBrightness();
    }
}
