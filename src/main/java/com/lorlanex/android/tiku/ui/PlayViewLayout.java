/*
 * A compound view that plays audio from a URL through PlaySoundHelper and shows its state with a
 * play indicator, a progress bar and a duration label. A tap on the indicator either starts
 * streaming, attaches buffering and completion listeners and starts a runnable that polls the
 * position every second, or stops playback and resets the bar. The buffering listener switches
 * between loading and playing animations and shows the duration once buffering reaches 100
 * percent. Completion, stopping and detaching all remove the polling runnable, which otherwise
 * keeps reposting itself. setPlayUrl must be called before a tap can start anything.
 */
package com.lorlanex.android.tiku.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.helper.PlaySoundHelper;
import com.lorlanex.android.tiku.utils.local_log.LocalLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 声音播放布局
 */
public class PlayViewLayout extends RelativeLayout implements View.OnClickListener {

    private ImageView playIndicator;
    private ProgressBar soundProgress;
    private TextView durationText;
    /**
     * Empty by default; while it is empty, taps only log.
     */
    private String playUrl = "";
    private MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            // Below 100 the loading animation runs, and secondary progress moves only while the
            // position is still 0, that is, before playback starts.
            if (percent < 100) {
                getLoadingDrawable(playIndicator).start();
                LogUtils.d(this, "curr=" + mp.getCurrentPosition() + ", percent=" + percent);
                if (mp.getCurrentPosition() == 0) {
                    soundProgress.setSecondaryProgress(percent);
                }
            } else {
                getPlayingDrawable(playIndicator).start();
                soundProgress.setSecondaryProgress(percent);
                // The duration is shown in whole seconds: 65432 ms displays as 65″.
                durationText.setText(mp.getDuration() / 1000 + "″");
                durationText.setVisibility(VISIBLE);
            }
        }
    };
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            getPlayingDrawable(playIndicator).stop();
            // Stops the one-second polling once the sound ends.
            progressHandler.removeCallbacks(progressUpdater);
            LogUtils.d("playViewLayout onCompletion");
        }
    };
    /**
     * Runnables posted here run directly; the Callback only sees plain messages, and it consumes
     * them.
     */
    private Handler progressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return true;
        }
    });
    private Runnable progressUpdater = new Runnable() {

        @Override
        public void run() {
            // Reposted first so polling continues every second until removeCallbacks stops it.
            progressHandler.postDelayed(progressUpdater, 1000);
            // 每秒更新进度条
            if (soundProgress != null) {
                long pos = PlaySoundHelper.getInstance().getCurrentPosition();
                long duration = PlaySoundHelper.getInstance().getTotalDuration();
                // Position and duration from the helper are narrowed to int for the bar.
                soundProgress.setProgress((int) pos);
                // duration会变化，所以反复更新
                soundProgress.setMax((int) duration);
                LogUtils.d(this, "pos=" + pos + ", duration=" + duration);
            }
        }
    };

    public PlayViewLayout(Context context) {
        super(context);
        initViews();
    }

    public PlayViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PlayViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PlayViewLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // attachToRoot is true, so the layout's views become children of this RelativeLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_play_sound_layout, this, true);

        playIndicator = ((ImageView) findViewById(R.id.iv_play_indicator));
        soundProgress = ((ProgressBar) findViewById(R.id.pb_sound_progress));
        durationText = ((TextView) findViewById(R.id.tv_duration));
        playIndicator.setOnClickListener(this);

        soundProgress.setProgress(0);
        soundProgress.setSecondaryProgress(0);
    }

    /**
     * Sets the background on each call, replacing whichever animation was shown, then returns it.
     * The cast needs the resource to be an animation drawable.
     */
    private AnimationDrawable getPlayingDrawable(ImageView imageView) {
        imageView.setBackgroundResource(R.drawable.anim_item_audio_playing);
        return (AnimationDrawable) imageView.getBackground();
    }

    private AnimationDrawable getLoadingDrawable(ImageView imageView) {
        imageView.setBackgroundResource(R.drawable.anim_common_audio_loading);
        return (AnimationDrawable) imageView.getBackground();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (TextUtils.isEmpty(playUrl)) {
            LocalLog.e(this, "play url is empty");
        } else if (PlaySoundHelper.getInstance().isPlaying()) {
            PlaySoundHelper.getInstance().stop();

            AnimationDrawable drawable = getPlayingDrawable(playIndicator);
            drawable.stop();
            drawable.setLevel(3);
            soundProgress.setSecondaryProgress(0);
            soundProgress.setProgress(0);
            progressHandler.removeCallbacks(progressUpdater);


        } else {
            // The helper is told to play first, and the listeners are attached after that; the
            // progress poll starts one second later.
            PlaySoundHelper.getInstance().playFromWeb(getContext(), playUrl);
            PlaySoundHelper.getInstance().setOnBufferingUpdateListener(bufferingListener);
            PlaySoundHelper.getInstance().setOnCompletionListener(completionListener);

            progressHandler.postDelayed(progressUpdater, 1000);
            getLoadingDrawable(playIndicator).start();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Playback stops when the view leaves the window, but only if this view has a URL. The
        // progress runnable is removed here.
        progressHandler.removeCallbacks(progressUpdater);
        if (!TextUtils.isEmpty(playUrl) && PlaySoundHelper.getInstance().isPlaying()) {
            PlaySoundHelper.getInstance().stop();
        }
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    /**
     * The indicator switches to the playing animation and stops even when nothing is playing; the
     * bar resets only if the helper was playing.
     */
    public void stopPlayback() {
        getPlayingDrawable(playIndicator).stop();
        if (PlaySoundHelper.getInstance().isPlaying()) {
            PlaySoundHelper.getInstance().stop();

            AnimationDrawable drawable = getPlayingDrawable(playIndicator);
            drawable.stop();
            drawable.setLevel(3);
            soundProgress.setSecondaryProgress(0);
            soundProgress.setProgress(0);
            progressHandler.removeCallbacks(progressUpdater);

        }
    }
}
