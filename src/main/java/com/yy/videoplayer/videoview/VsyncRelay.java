/*
 * Runs a dedicated looper thread that owns a Choreographer and passes each vsync frame time on to
 * every registered notifier. Register and unregister calls from any thread are posted as messages
 * to the relay's handler, so the notifier list is only read and changed on the relay thread.
 * getInstance creates and starts one shared relay, and Start blocks up to 500 ms until the thread
 * signals it is ready. Calls made before mReady is set are logged and dropped. The frame callback
 * is re-posted every frame while notifiers remain, and Quit posts a quit message and waits up to
 * 500 ms for the thread's cleanup.
 */
package com.yy.videoplayer.videoview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Choreographer;

import com.yy.videoplayer.utils.YMFLog;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class VsyncRelay implements Runnable, Choreographer.FrameCallback{
	public final static String TAG = "VsyncRelay";

	private static final int MSG_QUIT = 0;
	private static final int MSG_REGISTER_CALLBACK = 1;
	private static final int MSG_UNREGISTER_CALLBACK = 2;

	/**
	 * mStartLock wakes Start once the thread has set up its looper; mQuitLock wakes Quit once run
	 * has finished.
	 */
	private final Object mStartLock = new Object();
	private final Object mQuitLock = new Object();
	/**
	 * True only between looper setup and loop exit; the public methods check it because
	 * mVsyncHandler is null before setup.
	 */
	private AtomicBoolean mReady = new AtomicBoolean(false);
	private Thread mThread;
	private VsyncHandler mVsyncHandler;
	private Choreographer mChoreographer;

	public interface VsyncNotifier{
		public void OnVsyncArrived(long frameTimeNanos);
	}

	private static VsyncRelay sVsyncRelay = null;

	/**
	 * Synchronized so concurrent first callers share one relay and one thread.
	 */
	public static synchronized VsyncRelay getInstance() {
		if (sVsyncRelay == null) {
			sVsyncRelay = new VsyncRelay();
			sVsyncRelay.Start();
		}
		return sVsyncRelay;
	}

	/**
	 * Quit does nothing unless the thread is ready, but the static reference is cleared either
	 * way, so the next getInstance builds a new relay and thread.
	 */
	public static void Exit() {
		if (sVsyncRelay != null) {
			sVsyncRelay.Quit();
		}
		sVsyncRelay = null;
	}

	public void Start() {
		YMFLog.info(this, "[Decoder ]", "VsyncRelay Start");
		mThread = new Thread(this);
		mThread.setName("YY_yylivesdk_VsyncRelay_Thread");
		synchronized (mStartLock) {
			try {
				mThread.start();
				// The notify in run needs mStartLock, which it can only take once this wait
				// releases it, so the signal cannot be missed; after 500 ms this returns even if
				// the thread is not ready.
				mStartLock.wait(500);
			} catch (Throwable e) {
				YMFLog.error(this, "[Decoder ]", "startLock exception:" + e.getMessage());
			}
		}
	}

	public void Quit() {
		if(mReady.get()){
			synchronized (mQuitLock){
				try {
					mVsyncHandler.sendMessage(mVsyncHandler.obtainMessage(MSG_QUIT));
					// Same handshake as Start: run's finally block takes mQuitLock, so it cannot
					// notify before this wait begins.
					mQuitLock.wait(500);
					YMFLog.info(this, "[Decoder ]", "VsyncRelay Quit");
				} catch (Throwable e) {
					YMFLog.error(this, "[Decoder ]", "VsyncRelay Quit exception:"+e.getMessage());
				}
			}
			// Cleared even if the 500 ms wait timed out.
			mThread = null;
		}
	}

	public void RegisterVsyncNotifier(VsyncNotifier vsyncNotifier){
		if(mReady.get()) {
			YMFLog.info(this, "[Decoder ]", "RegisterVsyncNotifier...");
			mVsyncHandler.sendMessage(mVsyncHandler.obtainMessage(MSG_REGISTER_CALLBACK, vsyncNotifier));
		} else {
			YMFLog.info(this, "[Decoder ]", "RegisterVsyncNotifier not ready");
		}
	}

	public void UnRegisterVsyncNotifier(VsyncNotifier vsyncNotifier){
		if(mReady.get()) {
			YMFLog.info(this, "[Decoder ]", "UnRegisterVsyncNotifier...");
			mVsyncHandler.sendMessage(mVsyncHandler.obtainMessage(MSG_UNREGISTER_CALLBACK, vsyncNotifier));
		} else {
			YMFLog.info(this, "[Decoder ]", "UnRegisterVsyncNotifier not ready");
		}
	}

	private void handleRegisterVsyncNotifier(VsyncNotifier vsyncNotifier) {
		// Removing before adding keeps each notifier in the list once, so registering twice never
		// doubles its calls.
		mVsyncNotifierList.remove(vsyncNotifier);
		mVsyncNotifierList.add(vsyncNotifier);
		startCatchVsync();
	}

	private void handleUnRegisterVsyncNotifier(VsyncNotifier vsyncNotifier) {
		mVsyncNotifierList.remove(vsyncNotifier);
		if (mVsyncNotifierList.isEmpty()) {
			// The frame callback stops only when the last notifier is gone.
			stopCatchVsync();
		}
	}

	private void startCatchVsync() {
		// The flag keeps this object from being posted to the Choreographer twice.
		if (!mIsCatchingVsync) {
			mIsCatchingVsync = true;
			mChoreographer.postFrameCallback(this);
		}
	}

	private void stopCatchVsync() {
		if (mIsCatchingVsync) {
			mIsCatchingVsync = false;
			mChoreographer.removeFrameCallback(this);
		}
	}

	private boolean mIsCatchingVsync = false;
	private List<VsyncNotifier> mVsyncNotifierList;

	@Override
	public void doFrame(long frameTimeNanos) {
		// The list is null once the loop has exited.
		if (mVsyncNotifierList != null) {
			for (VsyncNotifier vsyncNotifier : mVsyncNotifierList) {
				try {
					vsyncNotifier.OnVsyncArrived(frameTimeNanos);
				} catch (Throwable e) {
					YMFLog.error(this, "[Decoder ]", "OnVsyncArrived exception:" + e.getMessage());
				}
			}
		}

		if (mIsCatchingVsync) {
			mChoreographer.postFrameCallback(this);
		}
	}

	/**
	 * Counts running relay threads, for the log lines only.
	 */
	static int sInstances = 0;
	@Override
	public void run() {
		sInstances ++;
		YMFLog.info(this, "[Decoder ]", "VsyncRelayThread START, instances:" + sInstances);
		try{
			// Choreographer.getInstance needs a looper on the calling thread, so prepare must come
			// first.
			Looper.prepare();

			// Created after prepare, so the handler delivers its messages on this thread.
			mVsyncHandler = new VsyncHandler(this);
			mChoreographer = Choreographer.getInstance();
			mVsyncNotifierList = new LinkedList<>();
			mReady.set(true);
			synchronized (mStartLock){
				mStartLock.notifyAll();
			}

			// Blocks until MSG_QUIT quits the looper.
			Looper.loop();

			mReady.set(false);
			// Runs on the relay thread after the loop, so no frame callback stays posted.
			stopCatchVsync();
			mVsyncNotifierList.clear();
			mVsyncNotifierList = null;

		}catch (Throwable e){
			YMFLog.error(this, "[Decoder ]", "VsyncRelayThread exception:"+e.getMessage());
			e.printStackTrace();
		}
		finally {
			// In finally so Quit is woken even if setup threw.
			synchronized (mQuitLock){
				mQuitLock.notifyAll();
			}
		}
		YMFLog.info(this, "[Decoder ]", "VsyncRelayThread end");
		sInstances--;
	}

	/**
	 * Holds the relay weakly, so queued messages do not keep it alive.
	 */
	private static class VsyncHandler extends Handler{

		private WeakReference<VsyncRelay> mWeakRelay = null;
		public VsyncHandler(VsyncRelay vsyncRelay){
			mWeakRelay = new WeakReference<VsyncRelay>(vsyncRelay);
		}
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case MSG_QUIT:{
					Looper looper = Looper.myLooper();
					if (looper != null) {
						looper.quit();
						// Drops any register or unregister messages still queued after the quit.
						removeCallbacksAndMessages(null);
					}
					break;
				}
				case MSG_REGISTER_CALLBACK:{
					VsyncRelay vsyncRelay = mWeakRelay.get();
					if (vsyncRelay == null) {
						YMFLog.warn(this, "[Decoder ]", "handleMessage: vsyncRelay is null");
						break;
					}
					vsyncRelay.handleRegisterVsyncNotifier((VsyncNotifier) msg.obj);
					break;
				}
				case MSG_UNREGISTER_CALLBACK: {
					VsyncRelay vsyncRelay = mWeakRelay.get();
					if (vsyncRelay == null) {
						YMFLog.warn(this, "[Decoder ]", "handleMessage: vsyncRelay is null");
						break;
					}
					vsyncRelay.handleUnRegisterVsyncNotifier((VsyncNotifier)msg.obj);
					break;
				}
			}
		}
	}

}
