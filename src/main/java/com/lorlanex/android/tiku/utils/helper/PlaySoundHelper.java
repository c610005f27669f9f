/*
 * A process-wide singleton holds at most one MediaPlayer at a time. playFromWeb releases the
 * previous one, builds a fresh player, attaches the stored listeners and prepares it
 * asynchronously, and the prepared callback starts playback. Listeners given to the setters are
 * kept in fields, so they apply to the current player and to every later one. The position and
 * duration getters read the current player and give 0 when there is none.
 */
package com.lorlanex.android.tiku.utils.helper;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

import com.yy.android.educommon.log.YLog;

import java.io.IOException;

/**
 * The app's one sound player: plays an audio from the web (started once it is ready), so that
 * starting one sound ends the one before.
 */
public class PlaySoundHelper {

    private static final PlaySoundHelper INSTANCE = new PlaySoundHelper();

    /**
     * Null when nothing is loaded; stop and a failed start both reset it.
     */
    private MediaPlayer player;
    private MediaPlayer.OnBufferingUpdateListener bufferingListener;
    private MediaPlayer.OnCompletionListener completionListener;

    public static PlaySoundHelper getInstance() {
        return INSTANCE;
    }

    public void playFromWeb(Context context, String url) {
        stop();
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        player.setOnBufferingUpdateListener(bufferingListener);
        player.setOnCompletionListener(completionListener);
        // MediaPlayer::start fits onPrepared(MediaPlayer), so playback begins as soon as the
        // asynchronous prepare finishes.
        player.setOnPreparedListener(MediaPlayer::start);
        try {
            player.setDataSource(context, Uri.parse(url));
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            YLog.error(this, e);
            stop();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /** Ends the sound, whatever state it is in. */
    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** Milliseconds played, 0 with no sound. */
    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    /** The sound's length in milliseconds, 0 with no sound or before it is known. */
    public long getTotalDuration() {
        // getDuration can be negative while the length is unknown (-1 for a stream with no
        // duration), so the result is held at 0 or more.
        return player == null ? 0 : Math.max(0, player.getDuration());
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        bufferingListener = listener;
        if (player != null) {
            player.setOnBufferingUpdateListener(listener);
        }
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
        if (player != null) {
            player.setOnCompletionListener(listener);
        }
    }
}
