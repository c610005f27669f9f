/*
 * Wraps a native audio file player: the constructor creates the native player, and each public
 * method forwards its argument or result unchanged to one native method. End-of-playback comes
 * back through a static listener field that all instances share.
 */
package com.duowan.mobile.media;

public class AudioFilePlayer {
	
	public static interface PlayerEndNotify {
		public void OnPlayerEnd();
	}
	
	/**
	 * Static, so one listener serves all players; SetPlayerEndHandle on any instance replaces it
	 * for every instance, and passing null turns notification off.
	 */
	public static PlayerEndNotify mPlayerEndNotify;
	
	public void SetPlayerEndHandle(PlayerEndNotify PlayerEndNotify) {
		mPlayerEndNotify = PlayerEndNotify;
	}

	public AudioFilePlayer() {
		nativeCreateAudioFilePlayer();
	}

	public boolean Open(String filePath) {
		return nativeOpen(filePath);
	}

	public void Destroy() {
		nativeDestroy();
	}

	public void Play() {
		nativePlay();
	}

	public void Stop() {
		nativeStop();
	}

	public void Pause() {
		nativePause();
	}

	public void Resume() {
		nativeResume();
	}
	
	public void Seek(long offset_ms)
	{
		nativeSeek(offset_ms);
	}

	public void SetPlayerVolume(long volume) {
		nativeSetPlayerVolume(volume);
	}

	public void SetFeedBackToMicMode(long volume) {
		nativeSetFeedBackToMicMode(volume);
	}

	public void EnableEqualizer(boolean enable) {
		nativeEnableEqualizer(enable);
	}
	
	public long GetTotalPlayLengthMS() {
		return nativeGetTotalPlayLengthMS();
	}
	
	public long GetCurrentPlayTimeMS() {
		return nativeGetCurrentPlayTimeMS();
	}
	
	/**
	 * No Java caller in this class invokes it; it passes straight to OnAudioFilePlayerEvent, which
	 * calls the shared listener only when one is set.
	 */
	private static void postAudioFilePlayerEvent(){
		OnAudioFilePlayerEvent();
	}

	private static void OnAudioFilePlayerEvent(){
		if(mPlayerEndNotify != null){
			mPlayerEndNotify.OnPlayerEnd();
		}
	}
	
	private native void nativeCreateAudioFilePlayer();
	private native boolean nativeOpen(String filePath);
	private native void nativeDestroy();
	private native void nativePlay();
	private native void nativeStop();
	private native void nativePause();
	private native void nativeResume();
	private native void nativeSeek(long offset_ms);
	private native void nativeSetPlayerVolume(long volume);
	private native void nativeSetFeedBackToMicMode(long feedbackToMic);
	private native void nativeEnableEqualizer(boolean enable);
	private native long nativeGetTotalPlayLengthMS();
	private native long nativeGetCurrentPlayTimeMS();
}
