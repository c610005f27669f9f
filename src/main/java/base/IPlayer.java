/*
 * Declares the player operations a backend must supply: setting a source and an output surface,
 * preparing synchronously or asynchronously, transport control, seeking, size and position
 * queries, volume and rate, and a network speed reading. Many methods declare
 * IllegalStateException, so an implementation may reject a call made while the player is in the
 * wrong state.
 */
package base;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

public interface IPlayer {
	public void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, IllegalStateException;
	public void setDataSource(String uri) throws IOException, IllegalArgumentException, IllegalStateException;
	public void setDisplay(SurfaceHolder sh);
	public void setSurface(Surface surface);
	public void prepare() throws IOException, IllegalStateException;
	public void prepareAsync() throws IllegalStateException;
	public void start() throws IllegalStateException;
	public void pause() throws IllegalStateException;
	public void release();
	public void stop() throws IllegalStateException;
	/**
	 * seekTo takes an int, while getCurrentPosition and getDuration return long.
	 */
	public void seekTo(int msec) throws IllegalStateException;
	public long getCurrentPosition();
	public long getDuration();
	public boolean isPlaying();
	public int getVideoWidth();
	public int getVideoHeight();
	public void setVolume(float left, float right);
	public void safeRelease();
	public void setRate(float rate);
	public long getNetSpeed();
	public void reset();
}
