/*
 * Plays an audio file through a native media-job player and reports status and progress through
 * the IPlayer base. startPlayback creates the native context and passes this object, so native
 * code can call back through the static postAudioPlayerEvent. It then reads the total duration and
 * plays from 0 to that duration; stopPlayback stops and releases that same context. The mRunning
 * flag links the two, and status values go 0 at construction, 1 on start, 2 on stop and 3 when the
 * end event arrives.
 */
package com.duowan.mobile.media;

import com.duowan.mobile.utils.YLog;
import com.norletix.video.IChannelSessionCallback;

import java.util.concurrent.atomic.AtomicBoolean;

public class FilePlayer  extends IPlayer {
    /**
     * Handle returned by MediaJobAudioPlayerCreate; it is meaningful only while mRunning is true,
     * since stopPlayback releases it.
     */
    private long nativeCtxPointer;
	private IChannelSessionCallback mChannelSessionCallback  = null;

	public FilePlayer(long idx) {
		YLog.debug(this, "FilePlayer " + idx);
		this.idx = idx;
		mRunning = new AtomicBoolean(false);
		setAndSendStatus(0, -100);
	}

	public void setChannelSessionCallback(IChannelSessionCallback channelSessionCallback) {
		mChannelSessionCallback = channelSessionCallback;
	}

	private static void postAudioPlayerEvent(Object wp, int msgType, int duration, int progress, int a4, int a5, int a6, int a7) {
		FilePlayer player = (FilePlayer) wp;
		if (player != null)
		{
			player.onAudioPlayerEvent(msgType, duration, progress, a4, a5, a6, a7);
		}
	}

	/**
	 * Message 1 reports progress as duration over a4 in percent: duration 1500 and a4 6000 give
	 * 1500/6000*100 = 25, which is passed along with duration itself. Message 3 marks the end. Any
	 * other type is only logged.
	 */
	private void onAudioPlayerEvent(int msgType, int duration, int progress, int a4, int a5, int a6, int a7){
		YLog.debug(this, "OnAudioPlayerEvent %d %d %d %d %d %d %d", msgType, duration, progress, a4,a5,a6,a7);				
		if(msgType == 1) // progress update
		{
			if(mProgressUpdateHandler != null)
			{
				mProgressUpdateHandler.onProgressUpdate(idx, (int)((float) duration / a4 * 100.0F), duration);
			}
		}
		else if (msgType == 3) // playback reached the end
		{
    		YLog.debug(this, "Status::Playback finished");
    		setAndSendStatus(3, -100);
			if (mChannelSessionCallback != null) {
				mChannelSessionCallback.onPlayFinished();
			}
		}
	}

	public boolean startPlayback(String filePath) {
		// Stopping first releases any previous native context before nativeCtxPointer is
		// overwritten; it does nothing when nothing is running.
		stopPlayback();
		mRunning.set(true);
		nativeCtxPointer = MediaJobAudioPlayerCreate(this, filePath.getBytes(), 0);
	    int intDuration = MediaJobAudioPlayerGetTotalDuration(nativeCtxPointer);
	    YLog.debug(this, "Duration %d", intDuration);
	    MediaJobAudioPlayerPlay(0, intDuration, nativeCtxPointer);
	    setAndSendStatus(1, -100);
	    return true;
	}

	@Override
	public void stopPlayback() {
   		if(!mRunning.get()){
   			return;
   		}
   		
		YLog.debug(this, "StopPlayback");
		MediaJobAudioPlayerStop(nativeCtxPointer);
		MediaJobAudioPlayerRelease(nativeCtxPointer);
		mRunning.set(false);	
		setAndSendStatus(2, -100);
	}
	
	private native long MediaJobAudioPlayerCreate(Object wp,byte[] filePath,int decoderType);
	private native int MediaJobAudioPlayerPlay(int startPos,int duration,long mediaJobAudioPlayer);
	private native int MediaJobAudioPlayerPause(long mediaJobAudioPlayer);//暂停
	private native int MediaJobAudioPlayerResume(long mediaJobAudioPlayer);//恢复
	private native int MediaJobAudioPlayerStop(long mediaJobAudioPlayer);//停止
	private native int MediaJobAudioPlayerSeek(int targetTime, long mediaJobAudioPlayer);
	private native int MediaJobAudioPlayerRelease(long mediaJobAudioPlayer);
	private native int MediaJobAudioPlayerReadUserData(long mediaJobAudioPlayer);
	private native int MediaJobAudioPlayerSetAvailableFileLength(int availableFileLength, long mediaJobAudioPlayer);
	private native int MediaJobAudioPlayerGetTotalDuration(long mediaJobAudioPlayer);
}
