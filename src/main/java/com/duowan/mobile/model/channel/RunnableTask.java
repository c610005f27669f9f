/*
 * Base for Runnable jobs that carry a stop flag and a retry counter. Subclasses supply run and can
 * poll isStop; reset clears both values so the task can run again.
 */
package com.duowan.mobile.model.channel;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

abstract class RunnableTask implements Runnable {

	AtomicBoolean mStop = new AtomicBoolean(false);
	AtomicInteger mRetry = new AtomicInteger(0);
	
	abstract public void run();
	

	public void stop() {
		
		mStop.set(true);
	}
	
	public void stopIf(boolean condition) {
		
		if (condition) stop();
	}

	public RunnableTask reset() {
		
		mStop.set(false);
		mRetry.set(0);
		return this;
	}
	
	public boolean isStop() {
		
		return mStop.get();
	}
}
