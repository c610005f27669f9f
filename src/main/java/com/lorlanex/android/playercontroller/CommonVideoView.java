/*
 * A SurfaceView that plays a video from a URI through an IJKMediaPlayer built fresh on each open,
 * with optional callers' listeners and an optional CommonVideoController. A player is opened only
 * once both a URI and a surface exist, so setVideoURI and surfaceCreated each call openVideo, and
 * whichever comes second succeeds. When the surface is destroyed, the position and the wish to
 * keep playing are saved in pendingSeekPosition and startWhenReady, and the player is released;
 * onPrepared applies them on the next open. Internal listeners update currentState and then pass
 * each event on. isInPlaybackState gates start, pause, seek and the queries on that state.
 */
package com.lorlanex.android.playercontroller;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import base.IBaseVideoView;
import base.IVideoPlayer;

import com.zaltenex.ijkwrapper.IJKMediaPlayer;
import com.yy.android.educommon.log.YLog;

import java.io.IOException;

/**
 * A SurfaceView that plays a video through an {@link IVideoPlayer}.
 */
public class CommonVideoView extends SurfaceView implements IBaseVideoView {

    /**
     * Optional. While its contentLayout is visible, surfaceCreated does not open the video. It is
     * also told about completion, seeks and seek results.
     */
    private CommonVideoController controller;
    public void setCommonVideoController(CommonVideoController controller) {
        this.controller = controller;
    }

    public CommonVideoView(Context context) {
        super(context);
        initView(context);
    }

    public CommonVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setOnPlayStateChangeListener(IVideoPlayer.OnPlayStateChangeListener listener) {
        this.playStateChangeListener = listener;
    }

    public CommonVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initView(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes the view to whatever the parent's spec gives, with 0 when the spec is UNSPECIFIED.
        // The video's own width and height play no part here.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    private void initView(Context context) {
        this.context = context;
        videoWidth = 0;
        videoHeight = 0;
        getHolder().setFormat(PixelFormat.RGBA_8888);
        // The callback is what makes a new surface trigger openVideo, and what makes a lost
        // surface save state and release the player.
        getHolder().addCallback(surfaceCallback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB && legacySurfaceType) {
            // Deprecation no longer used after Build.VERSION_CODES.HONEYCOMB.
            getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        currentState = STATE_IDLE;
        targetState = STATE_IDLE;

        // Lets the hardware volume keys change the music stream, which is the stream played here,
        // while this activity has focus.
        if (context instanceof Activity) {
            ((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
    }

    IVideoPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new IVideoPlayer.OnVideoSizeChangedListener() {

        @Override
        public void onVideoSizeChanged(IVideoPlayer mp, int width, int height) {
            Log.d("VideoView", "OnVideoSizeChangedListener()--------> width, height = " + width + " " + height);
            // Only recorded for getVideoWidth/getVideoHeight. Layout does not use them.
            videoWidth = width;
            videoHeight = height;
            Log.d("VideoView", "OnVideoSizeChangedListener()--------> mVideoWidth, mVideoHeight = " + videoWidth + " " + videoHeight);
        }
    };
    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            surfaceWidth = w;
            surfaceHeight = h;
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceHolder = holder;
            // surfaceRecreated becomes true on every surface creation after the first one.
            if (surfaceFirstCreate) {
                surfaceFirstCreate = false;
            } else {
                surfaceRecreated = true;
            }
            // While the controller's content is showing, no player is opened here. resume() can
            // open it later.
            if (controller != null && controller.contentLayout.getVisibility() == View.VISIBLE) {
                // the controller's content is showing, so the video is not opened here
            } else {
                openVideo();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // after we return from this we can't use the surface any more
            YLog.info(" VideoView", "surfaceDestroyed()");
            surfaceHolder = null;
            // This must be read before release(). Once mediaPlayer is null, getCurrentPosition
            // returns 0. For example, a surface lost at 42000 ms saves 42000, and the next
            // onPrepared seeks there.
            pendingSeekPosition = getCurrentPosition();
            // With no player, the intent defaults to playing. Otherwise it follows whether the
            // player is playing right now.
            startWhenReady = mediaPlayer == null || mediaPlayer.isPlaying();
            onSurfaceDestroyed();
            // release() also resets both states to IDLE, so every control call is ignored or
            // stored until the next open.
            release();
        }
    };

    IVideoPlayer.OnPreparedListener internalPreparedListener = new IVideoPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IVideoPlayer mp) {
            YLog.info("VideoPlay", "onPrepared : " + targetState);
            if (preparedListener != null)
                preparedListener.onPrepared(mediaPlayer);

            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            // The pending position is copied and cleared before start/seekTo. By then currentState
            // is PLAYING, so seekTo goes to the player instead of storing the value again, and a
            // later prepare will not repeat this seek.
            final long seekToPosition = pendingSeekPosition;
            pendingSeekPosition = 0;
            if (startWhenReady) {
                start();
                // A saved position of 0 means no seek. Note that seekTo itself turns any value ≤ 0
                // into 1000 ms.
                if (seekToPosition != 0) {
                    seekTo(seekToPosition);
                }
            } else {
                start();
                if (seekToPosition != 0) {
                    seekTo(seekToPosition);
                }
                // start briefly so the first frame is shown, then pause again
                CommonVideoView.this.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pause();
                    }
                }, 500);
            }
        }
    };

    /** 是否为第一次创建SurfaceView */
    private boolean surfaceFirstCreate = true;
    /** Surface是否被重新创建了 */
    private boolean surfaceRecreated = false;
    /** 可用后是否马上播放*/
    private boolean startWhenReady = true;

    // all possible internal states
    private static final int STATE_ERROR = -1;
    /**
     * Only PREPARING, PLAYING and PAUSED count as playback states. IDLE and ERROR make start,
     * pause, seek and the queries do nothing or return defaults.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;

    /**
     * currentState is what the player was last moved to. targetState records the state last asked
     * for by start, pause, release or an error.
     */
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;

    private int surfaceWidth;
    private int surfaceHeight;
    private int videoWidth;
    private int videoHeight;

    private int bufferSize;

    private float volume = 0.0f;
    /**
     * Remembered so that openVideo can apply it to each new player when it is greater than 0.
     */
    private float playbackRate;

    /**
     * Position in ms applied in onPrepared. It is set by setPosition, by seekTo before playback,
     * and by losing the surface.
     */
    private long pendingSeekPosition;
    private int volumeStream = AudioManager.STREAM_MUSIC;

    private SurfaceHolder surfaceHolder = null;
    private IVideoPlayer mediaPlayer = null;
    private boolean legacySurfaceType = false;

    private long duration;

    private IVideoPlayer.OnPreparedListener preparedListener;
    private IVideoPlayer.OnCompletionListener completionListener;
    private IVideoPlayer.OnErrorListener errorListener;
    private IVideoPlayer.OnPlayStateChangeListener playStateChangeListener;
    private IVideoPlayer.OnSeekCompleteListener seekCompleteListener;

    /**
     * The controller is shown first, then the caller's listener is told, with the current player
     * passed rather than the callback argument.
     */
    private IVideoPlayer.OnCompletionListener internalCompletionListener = new IVideoPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IVideoPlayer mp) {
            if (controller != null) {
                controller.onControllerShow();
            }

            if (completionListener != null) {
                completionListener.onCompletion(mediaPlayer);
            }
        }
    };

    /**
     * Setting both states to ERROR takes the view out of playback state. The result is the
     * caller's listener's answer, or true when no listener is set.
     */
    private IVideoPlayer.OnErrorListener internalErrorListener = new IVideoPlayer.OnErrorListener() {
        @Override
        public boolean onError(IVideoPlayer mp, int framework_err, int impl_err) {
            YLog.error("VideoPlay", "MediaPlayer Error: %d, %d", framework_err, impl_err);
            /* If an error handler has been supplied, use it and finish. */
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;

            if (errorListener != null) {
                return errorListener.onError(mediaPlayer, framework_err, impl_err);
            }

            return true;
        }
    };

    private IVideoPlayer.OnBufferingUpdateListener bufferingUpdateListener;
    private IVideoPlayer.OnBufferingUpdateListener internalBufferingListener = new IVideoPlayer.OnBufferingUpdateListener() {

        @Override
        public void onBufferStart() {
            // Buffer-start events are swallowed for local sources. Buffer-end and percent updates
            // are still passed on.
            if (isLocalSource()) {
                return;
            }
            if (null != bufferingUpdateListener) {
                bufferingUpdateListener.onBufferStart();
            }
        }

        @Override
        public void onBufferEnd() {
            if (null != bufferingUpdateListener) {
                bufferingUpdateListener.onBufferEnd();
            }
        }

        @Override
        public void onBufferingUpdate(IVideoPlayer player, int percent) {
            if (null != bufferingUpdateListener) {
                bufferingUpdateListener.onBufferingUpdate(player, percent);
            }
        }
    };

    private IVideoPlayer.OnSeekCompleteListener internalSeekCompleteListener = new IVideoPlayer.OnSeekCompleteListener() {

        @Override
        public void onSeekComplete(IVideoPlayer mp) {
            if (controller != null) {
                // Reports the position the player actually reached, which can differ from the
                // value passed to seekTo.
                controller.onSeekPosition(getCurrentPosition());
            }
            if (seekCompleteListener != null) {
                seekCompleteListener.onSeekComplete(mp);
            }
        }
    };

    public void setOnPreparedListener(IVideoPlayer.OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnCompletionListener(IVideoPlayer.OnCompletionListener l) {
        completionListener = l;
    }

    public void setOnErrorListener(IVideoPlayer.OnErrorListener l) {
        errorListener = l;
    }

    public void setOnBufferingUpdateListener(IVideoPlayer.OnBufferingUpdateListener l) {
        bufferingUpdateListener = l;
    }

    public void setOnSeekCompleteListener(IVideoPlayer.OnSeekCompleteListener l) {
        seekCompleteListener = l;
    }

    private void applyPlayerOptions() {
    }

    /*
     * release the media player in any state
     */
    public void release() {
        // Does nothing without a player. Clearing the reference and the states means a second call
        // does nothing, and every query falls back to its default.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            targetState = STATE_IDLE;
        }
    }

    private void onSurfaceDestroyed() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // These keys are never handled here, so back, volume, menu and call keys always reach
        // super.
        boolean isKeyCodeSupported = true;
        if (keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_MENU
                || keyCode == KeyEvent.KEYCODE_CALL
                || keyCode == KeyEvent.KEYCODE_ENDCALL) {
            isKeyCodeSupported = false;
        }
        if (isInPlaybackState() && isKeyCodeSupported) {
            // Toggle keys: play/pause, headset hook and space switch between playing and paused.
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                    || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                    || keyCode == KeyEvent.KEYCODE_SPACE) {
                if (mediaPlayer.isPlaying()) {
                    pause();
                } else {
                    start();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                if (!mediaPlayer.isPlaying()) {
                    start();
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                    || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                if (mediaPlayer.isPlaying()) {
                    pause();
                }
                return true;
            }
        }

        // Keys that were not handled, or any key outside playback state, go to the default
        // handling.
        return super.onKeyDown(keyCode, event);
    }

    public void start() {
        // Outside playback state, only targetState is recorded. Nothing is started and no event
        // fires.
        if (isInPlaybackState()) {
            YLog.debug("VideoPlay", "=========Player start");
            setKeepScreenOn(true);
            mediaPlayer.start();
            currentState = STATE_PLAYING;
            // This marks the wish to keep playing, read by judeResumePlay and by onPrepared after
            // a reopen.
            startWhenReady = true;
            if (playStateChangeListener != null) {
                playStateChangeListener.onStartEvent();
            }
        }
        targetState = STATE_PLAYING;
    }

    public void pause() {
        if (isInPlaybackState()) {
            YLog.debug("VideoPlay", "=========Player pause");
            setKeepScreenOn(false);
            // The pause event and the PAUSED state are applied only when the player reports that
            // it is playing. The screen-on flag is cleared either way.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                currentState = STATE_PAUSED;
                if (playStateChangeListener != null) {
                    playStateChangeListener.onPauseEvent();
                }
            }
        }
        targetState = STATE_PAUSED;
    }

    public long getDuration() {
        if (isInPlaybackState()) {
            // Cached after the first positive answer. openVideo resets it to -1, and so does any
            // call made outside playback state. A player answer of 0 is asked again on each call.
            if (duration > 0) {
                return duration;
            }
            duration = mediaPlayer.getDuration();
            return duration;
        }
        duration = -1;
        return duration;
    }

    public long getCurrentPosition() {
        if (isInPlaybackState()) {
            return mediaPlayer.getCurrentPosition();
        }
        // Returns 0 when there is no player or the state is idle or error.
        return 0;
    }

    /**
     * Seek on the media file.
     */
    public void seekTo(long msec) {
        if (isInPlaybackState()) {

            if (controller != null) {
                controller.onControllerHide();
            }

            // Any target ≤ 0 becomes 1000 ms, so seekTo(0) lands at 1 s. Positions above
            // Integer.MAX_VALUE ms wrap when narrowed to int.
            if (msec <= 0)
                msec = 1000L;

            mediaPlayer.seekTo((int) msec);

            if (controller != null) {
                // The controller gets the requested position at once. The real position follows
                // through onSeekComplete.
                controller.onPlayPosition(msec);
            }
        } else {
            // Before playback the raw value is stored, and onPrepared seeks there unless it is 0.
            pendingSeekPosition = msec;
        }
    }

    public boolean isPlaying() {
        return (isInPlaybackState() && mediaPlayer.isPlaying());
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /**
     * Set the buffer size
     */
    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    /**
     * @return True if a player exists and is preparing, playing or paused.
     */
    public boolean isInPlaybackState() {
        return (mediaPlayer != null
                && (currentState == STATE_PREPARING
                || currentState == STATE_PLAYING
                || currentState == STATE_PAUSED));
    }

    /**
     * Sets only the start offset for the next prepare. A player that is already running is not
     * moved.
     */
    public void setPosition(long pendingSeekPosition) {
        this.pendingSeekPosition = pendingSeekPosition;
    }

    /**
     * Applied now if a player exists, and stored so each later open can apply it again.
     */
    public void setRate(float rate) {
        if (mediaPlayer != null) {
            mediaPlayer.setRate(rate);
        }
        this.playbackRate = rate;
    }

    public IVideoPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    private boolean localSource = false; // default is http video type

    /**
     * Update video source type
     */
    public void updateSourceType(String videoPath) {
        // Null or empty paths count as remote.
        if(TextUtils.isEmpty(videoPath)) {
            localSource = false;
            return;
        }
        if(videoPath.startsWith("http://") || videoPath.startsWith("https://")) { // video url
            localSource = false;
        } else {
            localSource = true;
        }
    }

    public void setVideoPath(String path) {
        updateSourceType(path);

        if (TextUtils.isEmpty(path)) {
            return;
        }
        if(!localSource) {
            setVideoURI(Uri.parse(path));
        } else {
            setVideoURI(Uri.parse(path));
        }
    }

    private Uri videoUri;
    private Context context;

    /** The path or URL last given to play, null before any. */
    public String getVideoPath() {
        return videoUri != null ? videoUri.toString() : null;
    }

    public void setVideoURI(Uri uri) {
        videoUri = uri;
        // Each new source plays as soon as it is prepared.
        startWhenReady = true;
        openVideo();
        requestLayout();
        invalidate();
    }

    public boolean isLocalSource() {
        return localSource;
    }

    /** Opens the source again, as after the surface came back. */
    public void resume() {
        // Opens a new player from scratch, using the saved position and play intent. It returns
        // early when the URI or the surface is still missing.
        openVideo();
    }

    /** Plays on if playback was meant to go on (it was playing, or a new source was set). */
    public void judeResumePlay() {
        if (startWhenReady) {
            start();
        }
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            // Stops, then releases, which leaves both states IDLE.
            mediaPlayer.stop();
        }
        release();
    }

    public void onPause() {
        pause();
    }

    public void onResume() {
        judeResumePlay();
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public float getCurrentPlayRate() {
        return playbackRate;
    }

    public void setVolume(float left, float right) {
        // Reaches only the current player. A player created later by openVideo does not get this
        // volume.
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(left, right);
        }
    }

    private void openVideo() {
        // The lock is this view, which keeps the release and rebuild steps of a concurrent
        // openVideo call on this view from running at the same time.
        synchronized (CommonVideoView.this) {
            // Whichever of setVideoURI and surfaceCreated comes second finds both in place and
            // proceeds.
            if (videoUri == null || surfaceHolder == null) { // not ready for playback just yet, will try again later
                return;
            }

            // Any old player is released first, so at most one player is held at a time.
            release();
            try {
                duration = -1;
                IJKMediaPlayer player;
                player = new IJKMediaPlayer(context);
                // Gives the player a cache directory only when external cache storage is
                // available.
                if (this.context.getExternalCacheDir() != null) {
                    player.setCachePath(context.getExternalCacheDir().getAbsolutePath());
                }
                mediaPlayer = player;

                mediaPlayer.setPreparedListener(internalPreparedListener);
                mediaPlayer.setVideoSizeChangedListener(videoSizeChangedListener);
                mediaPlayer.setCompletionListener(internalCompletionListener);
                mediaPlayer.setErrorListener(internalErrorListener);
                mediaPlayer.setBufferingUpdateListener(internalBufferingListener);
                // Passed as it is now. Changing playStateChangeListener later does not reach this
                // player.
                mediaPlayer.setPlayStateChangeListener(playStateChangeListener);
                mediaPlayer.setSeekCompleteListener(internalSeekCompleteListener);
                mediaPlayer.setDisplay(surfaceHolder);
                if (playbackRate > 0) {
                    mediaPlayer.setRate(playbackRate);
                }

                applyPlayerOptions();

                YLog.info("VideoPlay", " setDataSource : " + videoUri);
                mediaPlayer.setDataSource(context, videoUri);

                // From here isInPlaybackState is true, so start, pause and seekTo calls reach the
                // player while it is still preparing.
                currentState = STATE_PREPARING;
                mediaPlayer.prepareAsync();

            } catch (IOException | IllegalArgumentException | IllegalStateException ex) {
                YLog.debug("", "Unable to open content: " + videoUri, ex);
                currentState = STATE_ERROR;
                targetState = STATE_ERROR;
                // Failure goes through the same path as player errors, with codes (1, 0).
                // mediaPlayer is null if the constructor threw.
                internalErrorListener.onError(mediaPlayer, 1, 0);
                return;
            }
        }
    }
}
