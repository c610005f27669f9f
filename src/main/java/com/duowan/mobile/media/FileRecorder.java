/*
 * Records audio into a file through a native recorder and reports events to an
 * IRecordLocalFileListener. startRecordToFile and stopRecordToFile hand the native work to the
 * thread pool, and the static flags sStart and sStop allow one recording, and one stop, at a time
 * across all instances. Native code calls back through the two static post methods, with the
 * object passed at creation, for volume and for the stop event that carries the duration. Start,
 * volume and stopped events are posted to the main thread; error and full events run on the
 * calling thread.
 */
package com.duowan.mobile.media;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.duowan.mobile.media.utils.Md5;
import com.duowan.mobile.media.utils.ThreadPool;
import com.duowan.mobile.utils.YLog;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class FileRecorder {

	/**
	 * Passed to the native recorder as its limit: 60*1000 = 60000 ms.
	 */
	private static final int MAX_DURATION = 60*1000; //最大1分钟
	
    /**
     * 生成的音频文件的后缀
     */
    public static final String VOICE_EXT = ".aud";

    /**
     * 录音开始
     */
    public static final int RECORDER_STARTED = 1;

    /**
     * 录音停止
     */
    public static final int RECORDER_STOPPED = 0;

    /**
     * 录音时间过期
     */
    public static final int RECORDER_FULL = 2;
    
    /**
     * 录音初始化过程出错
     */
    public static final int ERROR_INIT_RECORD_DEVICE = 401;

    public static interface IRecordLocalFileListener {

        /**
         * 录音过程中出现的各种错误调用.
         *
         * @param code 错误码
         */
        public void onError(int code);

        /**
         * Called when the recording volume is updated; the volume is given as a percentage.
         *
         * @param vol 录音音量
         */
        public void onVolumeUpdate(int vol);

        /**
         * 录音不同状态后调用.
         *
         * @param recordEvent 录音状态
         * @param uid 用户ID
         * @param recordDuration 录音时间
         * @param path 录音文件路径
         */
        public void onRecordEvent(int recordEvent, int uid, int recordDuration, String path);
    }

    private final static Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 录音的开始和停止标记
     */
    private final static AtomicBoolean sStart = new AtomicBoolean();
    /**
     * Set while a stop is in progress, so repeated stopRecordToFile calls made before the
     * background task clears it start only one stop.
     */
    private final static AtomicBoolean sStop = new AtomicBoolean();

    private String mFilename;
    /**
     * Filled only by the native stop event; if none arrived, it stays 0 and doStopRecord yields an
     * empty file name.
     */
    private int mRecDuration = 0;
    private int mStopReason = 0;

    private long mCtx = 0;
    
    public static boolean isRecordStarted() {
    	return sStart.get();
    }

    private static void postAudioRecorderProcessEvent(Object obj, int argSampleRate, float volume) {
        FileRecorder recorder = (FileRecorder) obj;
        if (recorder != null)
            recorder.updateVolume(volume);
    }

    private static void postAudioRecorderStopEvent(Object obj, int stopReason, int recDuration) {
        FileRecorder recorder = (FileRecorder) obj;
        if (recorder != null)
            recorder.setStop(stopReason, recDuration);
    }

    /**
     * Stores the native stop reason and duration; the listener gets RECORDER_FULL with duration -1
     * and an empty path, called directly on the native callback thread.
     */
    private void setStop(int errCode, int duration) {
        YLog.debug(this, "SetStop errCode %d duration %d", errCode, duration);
        mStopReason = errCode;
        mRecDuration = duration;

        //设置超时后，改变状态 同时不关掉录音设备
        if (mCb != null) {
            mCb.onRecordEvent(RECORDER_FULL, mUid, -1, "");
        }
    }

    private void updateVolume(float volume) {
        YLog.debug(this, "Update volume " + volume);
        if (mCb != null) {
            final float vol = volume;
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Native volume is scaled to percent and truncated: 0.427 becomes 42.
                    mCb.onVolumeUpdate((int) (vol * 100));
                }
            });
        }
    }

    private IRecordLocalFileListener mCb = null;

    private int mUid = 0;

    public void startRecordToFile(final int uid, final String filename, final IRecordLocalFileListener cb) {
        // compareAndSet lets only the first caller through while a recording is active; later
        // calls are dropped without any callback.
        if (sStart.compareAndSet(false, true)) {
            YLog.debug(this, "Start Record To File " + filename);
            mCb = cb;
            mUid = uid;
            mFilename = filename;
            ThreadPool.asyncRun(new Runnable() {
                @Override
                public void run() {
                    doStartRecord(uid, filename, cb);
                }
            });
        }
    }

    private void doStartRecord(final int uid, String filename, final IRecordLocalFileListener cb) {
        mCtx = MediaJobAudioRecorderCreate(this, filename.getBytes(), MAX_DURATION, uid);
    	
    	// A result of -960 is treated as a start failure: the context is released, sStart is
    	// cleared so a new recording can begin, and onError runs on the pool thread.
    	if(MediaJobAudioRecorderStart(mCtx) == -960){
    		//初始化录音失败	
    		MediaJobAudioRecorderRelease(mCtx);
    		sStart.set(false);
    		if (mCb != null) {
    			mCb.onError(ERROR_INIT_RECORD_DEVICE);
    		}
    		return;
    	}

        if (cb != null) {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    cb.onRecordEvent(RECORDER_STARTED, uid, -1, "");
                }
            });
        }
    }

    public void stopRecordToFile(final String path) {
        // Ignored unless a recording has started and no stop is already running.
        if (sStart.get() && sStop.compareAndSet(false, true)) {
            ThreadPool.asyncRun(new Runnable() {
                @Override
                public void run() {
                    final String finalFileName = doStopRecord(path);
                    // Both flags clear before the one-second sleep, so a new start may begin while
                    // the stopped event is still pending; mCb and mUid are read when the posted
                    // task runs, not captured here.
                    sStart.set(false);
                    sStop.set(false);
                    SystemClock.sleep(TimeUnit.SECONDS.toMillis(1));
                    if (mCb != null) {
                        sMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    mCb.onRecordEvent(RECORDER_STOPPED, mUid, -1, finalFileName);
                                } catch (Throwable e) {
                                    //ignore
                                }
                                YLog.debug(this, "STOP RECORD " + finalFileName);
                            }
                        });
                    }
                }
            });
        }
    }

    private String doStopRecord(String path) {
        YLog.debug(this, "Stop Recorder To File %s", path);

        MediaJobAudioRecorderStop(mCtx);
        MediaJobAudioRecorderRelease(mCtx);
        String finalFileName = "";
        MediaFileUtil.writeLength(mFilename, mRecDuration);
        // Only recordings longer than 1200, in the units the stop event reports, get a name: the
        // file's MD5 plus .aud under path. For example, path "/v/" and MD5 abc give "/v/abc.aud";
        // otherwise the empty string is returned.
        if (mRecDuration > 1200) {
            String md5 = null;
            YLog.debug(this, "current temp voice filename = %s", mFilename);
            md5 = Md5.fileMd5(mFilename);
            if (md5!= null && md5.length() != 0) {
                String md5str = md5 + VOICE_EXT;
                finalFileName = getVoicePath(path, md5str);
            }
        }
        return finalFileName;
    }

    /**
     * Joins rootPath with the part of path after its last separator, adding no separator between
     * them: ("/r/", "x/y.aud") gives "/r/y.aud", and a null path gives rootPath alone.
     */
    public static String getVoicePath(String rootPath, String path) {
        String voiceTail = "";
        if (path != null) {
            int indexTail = path.lastIndexOf(File.separatorChar);
            if (indexTail != -1) {
                voiceTail = path.substring(indexTail + 1);
            } else {
                voiceTail = path;
            }
        }
        return rootPath + voiceTail;
    }

    private native long MediaJobAudioRecorderCreate(Object obj, byte[] argFilename, int argMaxDuration, int uid);
	private native int MediaJobAudioRecorderStart(long argMediaJobAudioRecorder);
	private native int MediaJobAudioRecorderStop(long argMediaJobAudioRecorder);
	private native int MediaJobAudioRecorderGetRecordDuration(long argMediaJobAudioRecorder);
	private native int MediaJobAudioRecorderRelease(long argMediaJobAudioRecorder);
}
