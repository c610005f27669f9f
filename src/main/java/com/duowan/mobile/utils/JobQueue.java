package com.duowan.mobile.utils;

/**
 * A queue holding the jobs waiting to run.
 * Jobs that have been popped are not kept.
 */
public class JobQueue {
	private Job mHeadJob;
	
	/**
	 * Push a job to the queue.
	 * @param incomingJob The job to be pushed.
	 */
	public synchronized JobQueue push(Job incomingJob) {
		if (mHeadJob == null) {
			mHeadJob = incomingJob;
		} else {
			// The head's onPush decides which job becomes the head, and the incoming job is linked
			// as that head's next.
			mHeadJob = mHeadJob.onPush(incomingJob).setNext(incomingJob);
		}
		mHeadJob.setRoot(this);
		return this;
	}
	
	public synchronized void run() {
		// Runs only the head job; an empty queue does nothing.
		if (mHeadJob != null) mHeadJob.run();
	}
	
	public synchronized Job top() {
		return mHeadJob;
	}
	
	public synchronized JobQueue pop() {
		if (mHeadJob != null) {
			Job oldJob = mHeadJob;
			// The popped job is unlinked so the queue keeps no reference to it.
			mHeadJob = oldJob.next;
			oldJob.setNext(null);
			
			if (mHeadJob != null) {
				// The new head has no parent once it leads the queue.
				mHeadJob.setParent(null);
				mHeadJob.setRoot(this);
			}
		}
		return this;
	}
	
	public synchronized void clear() {
		mHeadJob = null;
	}
	
	@Override
	public String toString() {
		Job head = mHeadJob;
		if (head == null) return "Empty job queue.";
		return String.format("Current job %s, parent job %s, next job %s", head, head.parent, head.next);
	}
}
