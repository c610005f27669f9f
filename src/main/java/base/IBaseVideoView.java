/*
 * Declares a video view contract that pairs playback control (start, pause, seek, rate, volume,
 * duration) with activity-style lifecycle hooks and listener registration using IVideoPlayer's
 * listener types. getMediaPlayer exposes the underlying player, and a source is set either as a
 * Uri or as a path string.
 */
package base;

import android.net.Uri;

public interface IBaseVideoView extends IVideoView {
	public IVideoPlayer getMediaPlayer();
	public void setOnCompletionListener(IVideoPlayer.OnCompletionListener listener);
	public void setOnPreparedListener(IVideoPlayer.OnPreparedListener l);
	public void setOnErrorListener(IVideoPlayer.OnErrorListener listener);
	public void setOnBufferingUpdateListener(IVideoPlayer.OnBufferingUpdateListener listener);
	public void setOnSeekCompleteListener(IVideoPlayer.OnSeekCompleteListener listener);
	public void setOnPlayStateChangeListener(IVideoPlayer.OnPlayStateChangeListener listener);
	public void resume();
	public void judeResumePlay();
	public void pause();
	public void stopPlayback();
	public void onPause();
	public void onResume();
	public void start();
	public boolean isPlaying();
	public void onStart();
	/**
	 * Takes a long position, whereas IPlayer.seekTo takes an int.
	 */
	public void seekTo(long pos);
	public void setPosition(long pos);
	public float getCurrentPlayRate();
	public void release();
	public void setVolume(float left, float right);
	public boolean isInPlaybackState();
	public void setRate(float rate);
	public long getDuration();
	public void onStop();
	public void setVideoURI(Uri uri);
	public void setVideoPath(String path);

}
