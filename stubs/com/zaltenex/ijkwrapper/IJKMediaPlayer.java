package com.zaltenex.ijkwrapper;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import base.IVideoPlayer;

import com.yy.yycwpack.WarePara;

import java.io.IOException;
import java.util.List;

/**
 * Stand-in for the ijk wrapper (its native ijkplayer decoder is not served and not rebuilt): an
 * {@link IVideoPlayer} that plays through the platform's {@link MediaPlayer} and hands its events
 * to the player's listeners. It reads no courseware pack, so a local file has no lecture entries.
 */
public class IJKMediaPlayer extends IVideoPlayer {

    private final MediaPlayer player = new MediaPlayer();
    private float rate = 1.0f;
    private boolean started;

    public IJKMediaPlayer(Context context) {
        player.setOnPreparedListener(mp -> {
            if (preparedListener != null) {
                preparedListener.onPrepared(this);
            }
        });
        player.setOnCompletionListener(mp -> {
            if (completionListener != null) {
                completionListener.onCompletion(this);
            }
        });
        player.setOnErrorListener((mp, what, extra) ->
                errorListener != null && errorListener.onError(this, what, extra));
        player.setOnSeekCompleteListener(mp -> {
            if (seekCompleteListener != null) {
                seekCompleteListener.onSeekComplete(this);
            }
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (videoSizeChangedListener != null) {
                videoSizeChangedListener.onVideoSizeChanged(this, width, height);
            }
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (bufferingUpdateListener != null) {
                bufferingUpdateListener.onBufferingUpdate(this, percent);
            }
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (bufferingUpdateListener != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                bufferingUpdateListener.onBufferStart();
            } else if (bufferingUpdateListener != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                bufferingUpdateListener.onBufferEnd();
            }
            return infoListener != null && infoListener.onInfo(this, what, extra);
        });
    }

    /** The native player's disk cache; the platform player keeps none. */
    public void setCachePath(String path) {
    }

    /** The lecture entries of a packed local video: none without the pack reader. */
    public List<WarePara> getWareParas() {
        return null;
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        player.setDataSource(context, uri);
        if (playStateChangeListener != null) {
            playStateChangeListener.onOpenVideo();
        }
    }

    @Override
    public void setDataSource(String uri) throws IOException {
        player.setDataSource(uri);
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        player.setDisplay(sh);
    }

    @Override
    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    @Override
    public void prepare() throws IOException {
        player.prepare();
    }

    @Override
    public void prepareAsync() {
        player.prepareAsync();
    }

    @Override
    public void start() {
        player.start();
        if (rate != 1.0f) {
            applyRate();
        }
        if (playStateChangeListener != null) {
            playStateChangeListener.onMediaPlay();
            // The first start of a source is its first play.
            if (!started) {
                playStateChangeListener.onFirstPlay();
            }
        }
        started = true;
    }

    @Override
    public void pause() {
        player.pause();
        if (playStateChangeListener != null) {
            playStateChangeListener.onMediaPause();
        }
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public void stop() {
        player.stop();
        if (playStateChangeListener != null) {
            playStateChangeListener.onStop();
        }
    }

    @Override
    public void seekTo(int msec) {
        player.seekTo(msec);
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    @Override
    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    @Override
    public void safeRelease() {
        try {
            release();
        } catch (RuntimeException ignored) {
        }
    }

    /** The rate is kept and set on the player while it plays (a speed set earlier would start it). */
    @Override
    public void setRate(float rate) {
        this.rate = rate;
        if (player.isPlaying()) {
            applyRate();
        }
    }

    private void applyRate() {
        player.setPlaybackParams(new PlaybackParams().setSpeed(rate));
    }

    @Override
    public float getRate() {
        return rate;
    }

    /** The platform player tells no download speed. */
    @Override
    public long getNetSpeed() {
        return 0;
    }

    @Override
    public void reset() {
        started = false;
        player.reset();
    }
}
