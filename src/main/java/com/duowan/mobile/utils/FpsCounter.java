/*
 * Counts calls to comeOne and, once the interval given to initCounting has passed since the window
 * began, stores the frame rate for that window and starts a new one; initCounting sets that start
 * time.
 */
package com.duowan.mobile.utils;

public class FpsCounter {
	
	private long lastTimeMillis;
	private int mFrames;
	private float mFps;
	private long mIntervalInMilliSecs;
	
	public FpsCounter() {
	}
	
	public boolean comeOne() {
		mFrames++;
		long currentTimeMillis = System.currentTimeMillis();
		if ((currentTimeMillis - lastTimeMillis) >= mIntervalInMilliSecs) {
			// Scales frames per elapsed millisecond to frames per second; for example, 30 frames
			// over 500 ms gives 60.
			mFps = mFrames * 1000f / (currentTimeMillis - lastTimeMillis);
			mFrames = 0;
			lastTimeMillis = currentTimeMillis;
			return true;
		}
		return false;
	}
	
	public float getCurrentFps() {
		return mFps;
	}
	
	public void initCounting(long intervalInMillis) {
		mIntervalInMilliSecs = intervalInMillis;
		lastTimeMillis = System.currentTimeMillis();
		mFrames = 0;
		mFps = 0f;
	}
}
