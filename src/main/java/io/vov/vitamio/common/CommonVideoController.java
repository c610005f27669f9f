/*
 * Player overlay view that inflates the common player layout, owns the video view, and shows or
 * hides the top and bottom bars with slide animations. Gestures from BaseMediaController arrive as
 * tap and scroll callbacks: taps toggle play and pause, progress scrolls seek, and volume and
 * brightness scrolls show a centered seek-bar popup. A nested handler drives timed work on one
 * message queue: auto-hiding the bars after 4 s, a self-rescheduling progress tick, a 1.5 s
 * network-speed refresh during buffering, and popup dismissal after 1 s. The controlsShown,
 * animating, seeking and locked flags decide which of these paths run.
 */
package io.vov.vitamio.common;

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

import base.IVideoPlayer;

import com.lorlanex.android.player.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.vov.vitamio.caidao.BaseMediaController;
import io.vov.vitamio.caidao.ControllerTipsView;
import io.vov.vitamio.caidao.VolumeManager;
import io.vov.vitamio.utils.AnimationUtils;
import io.vov.vitamio.utils.SignalHandler;
import io.vov.vitamio.utils.StringUtils;
import io.vov.vitamio.widget.SeekBarWindow;

public class CommonVideoController extends BaseMediaController {

    protected final long animationDuration = 500;
    /**
     * Top-out animation length, used instead of animationDuration when the status bar height
     * resource is above zero; every other slide animation takes 500 ms.
     */
    protected final long hideDelay = 1000;
    private Context context;

    protected SeekBar seekBar;
    protected CommonVideoView videoView;
    /**
     * Total video length in ms as last read by updateDuration; stays 0 until then.
     */
    protected long duration;

    /**
     * Starts true, so the first tap, click or timed hide takes the hide path rather than the show
     * path.
     */
    protected boolean controlsShown = true;
    protected TranslateAnimation topInAnimation, topOutAnimation, bottomInAnimation, bottomOutAnimation;

    private View topLayout;
    protected View contentLayout;
    private View lockedRightLayout;
    private View bottomLayout;
    private ControllerTipsView tipsView;
    private SeekBarWindow seekBarWindow;
    private AudioManager audioManager;
    /**
     * Tracks only the top bar's slide animations; while true, unlocked show and hide requests do
     * nothing.
     */
    private boolean animating;
    /**
     * True from press to release on the seek bar; updateProgress skips refreshing meanwhile, so
     * the thumb is not moved under the finger.
     */
    private boolean seeking;
    /**
     * When true, dragging seeks on every change and the music stream is muted for the drag; when
     * false, one seek happens on release.
     */
    private boolean live;


    /**
     * Carries every timed message for this view; the message codes live in the nested handler
     * class.
     */
    protected CommonVideoController.SignalCommonControllerDelayedHandler delayedHandler;

    public CommonVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IVideoPlayer getVideoPlayer() {
        if (videoView != null) {
            return videoView.getMediaPlayer();
        }
        return null;
    }

    public CommonVideoView getCommonVideoView() {
        return videoView;
    }

    /**
     * Runs from the constructor and fills every view field, then creates the animations, popup and
     * handler that most other methods use directly.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.player_base_common_video_controller_layout,
                this, true);
        videoView = (CommonVideoView) findViewById(R.id.common_surface_videoView);
        topLayout = findViewById(R.id.common_controller_top_layout);
        contentLayout = findViewById(R.id.common_controller_content_layout);
        lockedRightLayout = findViewById(R.id.common_controller_locked_right_layout);
        bottomLayout = findViewById(R.id.common_controller_bottom_layout);
        tipsView = (ControllerTipsView) findViewById(R.id.common_controller_tips_view);

        topInAnimation = AnimationUtils.createTopInAnimation(animationDuration);
        float top = context.getResources().getDimension(R.dimen.status_bar_height);
        // The status bar height is passed to the top-out animation, and a positive height also
        // lengthens it from 500 to 1000 ms.
        topOutAnimation = AnimationUtils.createTopOutAnimation(top, top > 0 ? hideDelay : animationDuration);

        bottomInAnimation = AnimationUtils.createBottomInAnimation(animationDuration);
        bottomOutAnimation = AnimationUtils.createBottomOutAnimation(animationDuration);

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Only the top animations get the listener, so the animating flag and the final hiding of
        // both bars follow the top bar's timing.
        topInAnimation.setAnimationListener(animationListener);
        topOutAnimation.setAnimationListener(animationListener);

        this.context = context;
        seekBarWindow = new SeekBarWindow(context);
        delayedHandler = new CommonVideoController.SignalCommonControllerDelayedHandler(this);

        // Registered after delayedHandler and tipsView are set, because the buffering callbacks
        // use both.
        videoView.setOnBufferingUpdateListener(bufferingListener);
        videoView.setCommonVideoController(this);
    }

    /**
     * Locked: only the right-hand locked layout is hidden, at once, and controlsShown is cleared
     * even if it was already false. Unlocked: nothing happens if the bars are hidden or sliding;
     * otherwise the out-animations start, and the bars become GONE only when the top one ends.
     */
    public void hideControls() {
        if (locked) {
            controlsShown = false;
            lockedRightLayout.setVisibility(INVISIBLE);
            return;
        }
        if (controlsShown && !animating) {
            controlsShown = false;
            hideBars();
            lockedRightLayout.setVisibility(INVISIBLE);
        }
    }

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            if (animation.equals(topInAnimation) || animation.equals(topOutAnimation)) {
                animating = true;
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (animation.equals(topInAnimation) || animation.equals(topOutAnimation)) {
                animating = false;
                // Both bars stay VISIBLE while sliding out and go GONE together when the top-out
                // animation finishes; in-animations leave visibility as showBars set it.
                if (animation.equals(topOutAnimation)) {
                    bottomLayout.setVisibility(GONE);
                    topLayout.setVisibility(GONE);
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    private void dismissOverlay() {
        // A missing window token means the view is detached, so the popup is left alone.
        if (getWindowToken() != null) {
            seekBarWindow.dismiss();
        }
    }

    private void showOverlay() {
        seekBarWindow.showAtLocation(CommonVideoController.this, Gravity.CENTER, 0, 0);
        // The handler dismisses the popup 1 s after it is shown.
        delayedHandler.sendSignalDelayed(delayedHandler.obtainMessage(SignalCommonControllerDelayedHandler.MSG_DISMISS_SEEKBAR_WINDOW), 1000);
    }

    /**
     * The nested handler calls this after its own switch for every message it receives, so
     * subclasses can override it to react to more codes; here only popup dismissal is handled.
     */
    protected void handleDelayedMessage(CommonVideoController controller, Message msg) {
        switch (msg.what) {
            case SignalCommonControllerDelayedHandler.MSG_DISMISS_SEEKBAR_WINDOW:
                dismissOverlay();
                break;
        }
    }

    public void showTipsLoading() {
        if (tipsView == null) return;
        tipsView.showLoading();
    }

    public void hideTipsLoading() {
        if (tipsView == null) return;
        tipsView.hideLoading();
    }

    public void resetTips() {
        if (tipsView == null) return;
        tipsView.hideProgressTip();
        tipsView.hideSpeedTip();
        tipsView.hideStateTip();
        tipsView.hideMessageTip();
    }

    private IVideoPlayer.OnBufferingUpdateListener bufferingListener = new IVideoPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingStart() {
            // Clears all tips and starts the net-speed loop, which runs until onBufferingEnd
            // removes its pending message.
            resetTips();
            sendHideTips();
        }

        @Override
        public void onBufferingEnd() {
            resetTips();
            tipsView.hideNetSpeedLoading();
            if (delayedHandler.hasMessages(SignalCommonControllerDelayedHandler.MSG_UPDATE_NET_SPEED)) {
                delayedHandler.removeMessages(SignalCommonControllerDelayedHandler.MSG_UPDATE_NET_SPEED);
            }
        }
    };

    @Override
    protected long getCurrentProgress() {
        if (videoView == null) return 0;
        return videoView.getCurrentPosition();
    }

    @Override
    protected void onProgressScroll(long position, boolean fromUser) {
        if (videoView == null) return;
        // Clamps the position into [0, duration]: with a duration of 60000, 65000 becomes 60000
        // and -500 becomes 0, and the tip shows the clamped value.
        if (position > videoView.getDuration()) position = videoView.getDuration();
        if (position < 0) position = 0;
        if (tipsView == null) return;
        tipsView.showProgressTip();
        tipsView.updateProgressTip(position, videoView.getDuration());
        // Only user-driven scrolls seek; other calls just update the tip.
        if (fromUser) {
            seekTo(position);
            onFinishCleanup();
        }
    }

    @Override
    protected void onVolumeScroll(float percent) {
        if (tipsView == null) return;
        // percent is a volume level divided by the device's maximum: level 7 of 15 gives
        // round(46.67) = 47, and a result of 0 gets the silence icon.
        int progress = Math.round(percent / VolumeManager.getInstance(context).getMaxVolume() * 100f);
        if (progress == 0) {
            seekBarWindow.setIcon(R.drawable.icon_silence);
        } else {
            seekBarWindow.setIcon(R.drawable.icon_voice);
        }
        seekBarWindow.setTitle("音量");
        seekBarWindow.setProgress(progress);
        showOverlay();
    }

    @Override
    protected void onBrightnessScroll(float percent) {
        if (tipsView == null) return;
        // percent is read as a brightness level from 0 to 255: 128 gives round(50.2) = 50.
        int progress = Math.round(Math.round(percent / 255 * 100));
        seekBarWindow.setIcon(R.drawable.icon_bright);
        seekBarWindow.setTitle("亮度");
        seekBarWindow.setProgress(progress);
        showOverlay();
    }

    /**
     * Empty hook, called on seek bar release while the content layout is visible.
     */
    protected void onFinish() {
    }

    @Override
    protected void onFinishCleanup() {
    }

    private void scheduleHide() {
        // Removing the pending hide first restarts the 4 s countdown rather than stacking two
        // hides.
        if (delayedHandler.hasMessages(SignalCommonControllerDelayedHandler.MSG_HIDE_CONTROLLER)) {
            delayedHandler.removeMessages(SignalCommonControllerDelayedHandler.MSG_HIDE_CONTROLLER);
        }
        delayedHandler.sendMessageDelayed(delayedHandler.obtainMessage(SignalCommonControllerDelayedHandler.MSG_HIDE_CONTROLLER), 4000);
    }

    private void sendShowTimeout() {
        // Starts the progress tick (code 2), which reschedules itself on every run.
        delayedHandler.sendSignal(delayedHandler.obtainMessage(SignalCommonControllerDelayedHandler.MSG_UPDATE_PROGRESS));
    }

    private void sendHideTips() {
        delayedHandler.sendSignal(delayedHandler.obtainMessage(SignalCommonControllerDelayedHandler.MSG_UPDATE_NET_SPEED));
    }

    private void setSeekBarProgress(long position) {
        // The seek bar counts whole seconds, matching the max set in updateDuration: 65432 ms
        // gives 65.
        seekBar.setProgress((int) position / 1000);
    }

    protected void onTouchEnd() {
        hideControls();
    }

    protected SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (locked) return;
            seeking = true;
            if (live) {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
            // Cancels the auto-hide so the bars stay up while dragging.
            if (delayedHandler.hasMessages(SignalCommonControllerDelayedHandler.MSG_HIDE_CONTROLLER)) {
                delayedHandler.removeMessages(SignalCommonControllerDelayedHandler.MSG_HIDE_CONTROLLER);
            }
            // Code 8 is not in the nested handler's switch, so only an overriding
            // handleDelayedMessage can act on it.
            delayedHandler.sendSignal(delayedHandler.obtainMessage(8));
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser) return;
            if (live && videoView != null) {
                // Live drags seek on every change, mapping progress back to ms: progress 30 of max
                // 120 on a 120000 ms stream seeks to 30000.
                videoView.seekTo((long) (videoView.getDuration() * (progress * 1.0 / seekBar.getMax())));
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            // A locked release does nothing except the click tracking call.
            if (locked) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
                return;
            }
            // Non-live video seeks once, on release, with the same mapping, and paused playback
            // resumes.
            if (!live) {
                if (videoView != null) {
                    videoView.seekTo((long) (videoView.getDuration() * (seekBar.getProgress() * 1.0 / seekBar.getMax())));
                    if (videoView != null && !videoView.isPlaying()) {
                        videoView.start();
                        scheduleHide();
                    }
                }
            }
            // Cleared before the tick restarts, so updateProgress moves the bar again.
            seeking = false;
            if (live) {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            }
            if (contentLayout.getVisibility() == VISIBLE) {
                onFinish();
            }
            // scheduleHide may run twice on this path; its removal step keeps a single 4 s
            // countdown.
            sendShowTimeout();
            scheduleHide();
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }
    };

    protected void updateDuration() {
        if (videoView != null) {
            duration = videoView.getDuration();
            onSeekUpdate(duration);
            if (seekBar != null) {
                // Max is in whole seconds: 125500 ms gives 125.
                seekBar.setMax((int) (duration / 1000.0f));
            }
        }
        // Without a video view, the stored duration (0 until first read) still goes to
        // setTotalTime.
        super.setTotalTime(duration);
    }

    public long updateProgress() {
        long progress = 0;
        // Returns 0 and changes nothing while dragging or without a video view; otherwise it
        // returns the position in ms, which the tick uses to time its next run.
        if (videoView != null && !seeking) {
            progress = videoView.getCurrentPosition();
            if (seekBar != null) {
                setSeekBarProgress(progress);
            }
            onSeekStart(progress);
            updateDuration();
        }
        return progress;
    }

    @Override
    protected void seekTo(long position) {
        if (videoView != null) {
            videoView.seekTo(position);
        }
    }

    @Override
    public boolean performClick() {
        // Toggles bar visibility only; playback is untouched.
        if (controlsShown) {
            hideControls();
        } else {
            showControls();
        }
        return super.performClick();
    }

    @Override
    protected void onTap() {
        // A locked tap only toggles the locked layout; super.onTap runs only on the unlocked path.
        if (locked) {
            if (controlsShown) {
                hideControls();
            } else {
                showControls();
            }
            return;
        }
        // A tap on playing video pauses it and pins the bars with the hide cancelled; on paused
        // video it resumes playback and hides shown bars.
        if (videoView.isPlaying()) {
            videoView.pause();
            showControlsAndCancelHide();
        } else {
            videoView.start();
            if (controlsShown) {
                hideControls();
            }
        }
        super.onTap();
    }

    public void showControls() {
        // When locked, only the locked layout shows, but the 4 s hide is still scheduled so it
        // goes away again.
        if (locked) {
            controlsShown = true;
            lockedRightLayout.setVisibility(VISIBLE);
            scheduleHide();
            return;
        }
        // Ignored while already shown or mid-slide; otherwise the bars slide in, the tick and hide
        // countdown start, and the locked layout appears only in landscape.
        if (!controlsShown && !animating) {
            controlsShown = true;
            showBars();
            sendShowTimeout();
            scheduleHide();
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                lockedRightLayout.setVisibility(VISIBLE);
            } else {
                lockedRightLayout.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Unlike onTap, pausing here hides shown bars instead of pinning them, and super.onTap is not
     * called.
     */
    public void togglePlayback() {
        if (locked) {
            if (controlsShown) {
                hideControls();
            } else {
                showControls();
            }
        } else {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
            if (controlsShown) {
                hideControls();
            }
        }
    }

    /**
     * Does not check locked itself; hideControls handles that case.
     */
    public void pausePlayback() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        if (controlsShown) {
            hideControls();
        }
    }

    public void showControlsImmediately() {
        // Skips the shown and animating checks and schedules neither the hide nor the tick;
        // showBars still plays the in-animations.
        controlsShown = true;
        showBars();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lockedRightLayout.setVisibility(VISIBLE);
        } else {
            lockedRightLayout.setVisibility(INVISIBLE);
        }
    }

    public void showControlsAndCancelHide() {
        // Shows the bars with no hide pending, so they stay until something else hides them.
        if (delayedHandler.hasMessages(SignalCommonControllerDelayedHandler.MSG_HIDE_CONTROLLER)) {
            delayedHandler.removeMessages(SignalCommonControllerDelayedHandler.MSG_HIDE_CONTROLLER);
        }
        controlsShown = true;
        showBars();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lockedRightLayout.setVisibility(VISIBLE);
        } else {
            lockedRightLayout.setVisibility(INVISIBLE);
        }
    }

    protected void onSeekStart(long position) {
    }

    protected void onSeekUpdate(long total) {
    }

    public void onSeekEnd(long position) {
    }

    public void onPositionChanged(long displayTime) {
    }

    public void hideControlsInstant() {
        // Stops running slides and sets both bars GONE at once; lockedRightLayout and the
        // animating flag are left as they are.
        controlsShown = false;
        topLayout.clearAnimation();
        bottomLayout.clearAnimation();
        topLayout.setVisibility(GONE);
        bottomLayout.setVisibility(GONE);
    }

    private void updateNetSpeed() {
        // Skips the update until the video view has a media player; the speed passes through
        // StringUtils.b before display.
        if (videoView.getMediaPlayer() != null) {
            tipsView.setNetSpeedLoading(StringUtils.b(videoView.getMediaPlayer().getNetSpeed()));
        }
    }

    public void onControlsShown() {
    }

    public void onControlsHidden() {
    }

    protected long getVideoPosition() {
        return videoView.getCurrentPosition();
    }

    private float playbackRate = 1f;

    public float getCurrentRate() {
        return playbackRate;
    }

    protected void showBars() {
        // The bars become VISIBLE before the in-animations start, so the slide is seen.
        topLayout.setVisibility(VISIBLE);
        bottomLayout.setVisibility(VISIBLE);
        topLayout.startAnimation(topInAnimation);
        bottomLayout.startAnimation(bottomInAnimation);
    }

    protected void hideBars() {
        // Visibility is left to the top-out end callback.
        topLayout.startAnimation(topOutAnimation);
        bottomLayout.startAnimation(bottomOutAnimation);
    }

    /**
     * Holds the message codes and the timed behaviour; the controller goes to SignalHandler at
     * construction and comes back with each message.
     */
    public static class SignalCommonControllerDelayedHandler extends SignalHandler<CommonVideoController> {

        private static final int MSG_HIDE_CONTROLLER = 1;
        private static final int MSG_UPDATE_PROGRESS = 2;
        private static final int MSG_UPDATE_NET_SPEED = 7;
        private static final int MSG_DISMISS_SEEKBAR_WINDOW = 0;

        public SignalCommonControllerDelayedHandler(CommonVideoController object) {
            super(object);
        }

        @Override
        protected void handleDelayedMessage(CommonVideoController controller, Message msg) {
            switch (msg.what) {
                case MSG_HIDE_CONTROLLER:
                    controller.hideControls();
                    break;
                case MSG_UPDATE_PROGRESS:
                    long pos = 100;
                    // The bar refreshes only when the bars are up and no drag is active, or when
                    // locked; otherwise pos stays 100.
                    if ((controller.controlsShown && !controller.seeking) || controller.locked) {
                        pos = controller.updateProgress();
                    }

                    controller.getVideoPosition();
                    msg = obtainMessage(MSG_UPDATE_PROGRESS);
                    // The next run aims at the next whole second, clamped to 800 to 1000 ms: pos
                    // 12100 gives 900, pos 12345 gives 655 raised to 800, and the default 100
                    // gives 900.
                    sendSignalDelayed(msg, Math.min(Math.max(800, 1000 - (pos % 1000)), 1000));
                    break;
                case MSG_UPDATE_NET_SPEED:
                    // Repeats every 1.5 s until onBufferingEnd removes the pending message.
                    if (controller != null) {
                        controller.updateNetSpeed();
                        msg = obtainMessage(MSG_UPDATE_NET_SPEED);
                        sendSignalDelayed(msg, 1500);
                    }
                    break;
            }
            if (controller != null) {
                // Every message then reaches the controller's handleDelayedMessage; for the
                // repeating codes, msg is by now the newly queued message.
                controller.handleDelayedMessage(controller, msg);
            }
        }
    }
}
