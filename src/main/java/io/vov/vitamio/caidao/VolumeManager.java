/*
 * A single shared instance is built lazily under a lock from the application context, so it never
 * holds an activity. All three methods read or write STREAM_MUSIC.
 */
package io.vov.vitamio.caidao;

import android.content.Context;
import android.media.AudioManager;

/**
 * The media stream's volume, which the player's volume gesture reads and sets; a value out of
 * range is held to 0..max.
 */
public class VolumeManager {
	private static VolumeManager instance;
	private final AudioManager audioManager;

	private VolumeManager(Context context) {
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public static synchronized VolumeManager getInstance(Context context) {
		if (instance == null) {
			instance = new VolumeManager(context.getApplicationContext());
		}
		return instance;
	}

	public int getMaxVolume() {
		return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	public int getVolume() {
		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	public void setVolume(int volume) {
		// For example, with a max of 15, a request of 20 sets 15 and -3 sets 0. Flags of 0 mean
		// the system volume panel is not shown.
		int value = Math.max(0, Math.min(volume, getMaxVolume()));
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
	}
}
