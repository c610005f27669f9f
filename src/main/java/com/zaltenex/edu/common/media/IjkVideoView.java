/*
 * The surface is made once in the constructor and reused. Each setVideoPath releases the old
 * player and builds a new IjkMediaPlayer wired to the listeners held at that moment. Playback goes
 * setVideoPath, then start. start and stopPlayback do nothing with no player, and stopPlayback
 * also releases it, so the next setVideoPath starts fresh.
 */
package com.zaltenex.edu.common.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Plays a stream (the small live window's) with the ijk player on a surface of its own.
 */
public class IjkVideoView extends FrameLayout {
    private final SurfaceView surfaceView;
    private IMediaPlayer player;
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnErrorListener onErrorListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Takes effect on the next setVideoPath; a player already built keeps the listener it was
     * given.
     */
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    /** Opens the stream at path, replacing any that plays. */
    public void setVideoPath(String path) {
        releasePlayer();
        player = new IjkMediaPlayer();
        player.setOnPreparedListener(onPreparedListener);
        player.setOnErrorListener(onErrorListener);
        SurfaceHolder holder = surfaceView.getHolder();
        // The player draws into this view's own surface, through its holder.
        player.setDisplay(holder);
        player.setDataSource(path);
        // Preparation is asynchronous: start before the prepared listener fires may not play, so
        // callers wait for it.
        player.prepareAsync();
    }

    public void start() {
        if (player != null) {
            player.start();
        }
    }

    public void stopPlayback() {
        if (player != null) {
            player.stop();
        }
        releasePlayer();
    }

    private void releasePlayer() {
        // Nulling the field after release makes repeated release and stop calls harmless.
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
