/*
 * Abstract player base that implements none of IPlayer itself, leaving those methods and getRate
 * to subclasses. Instead it keeps one slot for each event listener type, and the fields are
 * protected so subclasses can reach them. Each setter replaces the previous listener in its slot.
 * The callbacks of most listener types take the player as an argument.
 */
package base;

public abstract class IVideoPlayer implements IPlayer {
	
	/**
	 * These callbacks take no arguments, so a listener shared by several players cannot tell them
	 * apart.
	 */
	public interface OnPlayStateChangeListener {
		public void onOpenVideo();
		public void onMediaPlay();
		public void onMediaPause();
		public void onStop();
		public void onStartEvent();
		public void onPauseEvent();
		public void onFirstPlay();
	}

	public interface OnSeekCompleteListener {
		void onSeekComplete(IVideoPlayer player);
	}

	public interface OnPreparedListener {
		void onPrepared(IVideoPlayer player);
	}

	public interface OnCompletionListener {
		void onCompletion(IVideoPlayer player);
	}

	/**
	 * onError, and onInfo below, return a boolean whose meaning is left to whatever code invokes
	 * them.
	 */
	public interface OnErrorListener {
		boolean onError(IVideoPlayer player, int what, int extra);
	}

	public interface OnInfoListener {
		boolean onInfo(IVideoPlayer player, int what, int extra);
	}

	/**
	 * Besides percent updates, this reports the start and end of buffering, without a player
	 * argument.
	 */
	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(IVideoPlayer player, int percent);
		void onBufferStart();
		void onBufferEnd();
	}

	public interface OnVideoSizeChangedListener {
		void onVideoSizeChanged(IVideoPlayer player, int width, int height);
	}
	
	/**
	 * Each listener field stays null until its setter runs, so any code that fires an event must
	 * check for null first.
	 */
	protected OnPlayStateChangeListener playStateChangeListener;
	protected OnPreparedListener preparedListener;
	protected OnErrorListener errorListener;
	protected OnVideoSizeChangedListener videoSizeChangedListener;
	protected OnSeekCompleteListener seekCompleteListener;
	protected OnInfoListener infoListener;
	protected OnBufferingUpdateListener bufferingUpdateListener;
	protected OnCompletionListener completionListener;

	public void setSeekCompleteListener(OnSeekCompleteListener seekCompleteListener) {
		this.seekCompleteListener = seekCompleteListener;
	}

	public void setVideoSizeChangedListener(OnVideoSizeChangedListener videoSizeChangedListener) {
		this.videoSizeChangedListener = videoSizeChangedListener;
	}

	public void setErrorListener(OnErrorListener errorListener) {
		this.errorListener = errorListener;
	}

	public void setPreparedListener(OnPreparedListener preparedListener) {
		this.preparedListener = preparedListener;
	}
	
	public void setCompletionListener(OnCompletionListener completionListener) {
		this.completionListener = completionListener;
	}

	public void setBufferingUpdateListener(OnBufferingUpdateListener bufferingUpdateListener) {
		this.bufferingUpdateListener = bufferingUpdateListener;
	}

	public void setPlayStateChangeListener(OnPlayStateChangeListener playStateChangeListener) {
		this.playStateChangeListener = playStateChangeListener;
	}
	
	/**
	 * Read side of IPlayer.setRate, which has no getter in that interface.
	 */
	public abstract float getRate();
	
}
