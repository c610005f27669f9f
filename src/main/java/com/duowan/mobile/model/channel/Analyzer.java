/*
 * Measures wall-clock time split into active and paused spans: start opens an active span and
 * closes any paused one, pause does the reverse, and stop closes whichever span is open. The
 * totals only grow, so call reset before timing a new session.
 */
package com.duowan.mobile.model.channel;

import java.util.concurrent.atomic.AtomicBoolean;

public class Analyzer {
	
	long mStartActive;
	long mStartPause;
	long mActiveElapse;
	long mPauseElapse;
	/**
	 * Set by pause and cleared by start; stop reads it to decide which span is still open.
	 */
	AtomicBoolean mPaused = new AtomicBoolean(false);
			
	public Analyzer reset() {

		mStartPause = mStartActive = mActiveElapse = mPauseElapse = 0;
		return this;
	}

	public Analyzer start() {

		mPaused.set(false);
		long now = System.currentTimeMillis();
		// On the first start after reset mStartPause is 0, so there is no paused interval to add.
		if (mStartPause != 0)
			mPauseElapse += now - mStartPause;
		mStartActive = now;
		return this;
	}

	public Analyzer pause() {

		mPaused.set(true);
		long now = System.currentTimeMillis();
		mActiveElapse += now - mStartActive;
		mStartPause = now;
		return this;
	}

	public Analyzer stop() {

		long now = System.currentTimeMillis();
		if (mPaused.get())
			mPauseElapse += now - mStartPause;
		else
			mActiveElapse += now - mStartActive;
		return this;
	}

	public int activeTime() {

		// Integer division truncates to whole seconds, so 2500 ms of active time reports 2.
		return (int)(mActiveElapse / 1000);
	}

	public int pausedTime() {

		return (int)(mPauseElapse / 1000);
	}
	
	public int freeModeTime() {
		
		return 0;
	}
	
	public int micQTime() {
		
		return 0;
	}
	
	public int chairmanModeTime() {
		
		return 0;
	}
}
