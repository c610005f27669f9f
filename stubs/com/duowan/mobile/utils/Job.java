package com.duowan.mobile.utils;

/**
 * Stand-in for the media SDK's queued job (not served): a job of a JobQueue, linked to the job
 * before it (parent) and after it (next). A pushed job goes after the last one waiting.
 */
public abstract class Job implements Runnable {
    Job next;
    Job parent;
    JobQueue root;

    /** The job the incoming one is linked after: the last one waiting. */
    public Job onPush(Job incoming) {
        Job tail = this;
        while (tail.next != null) {
            tail = tail.next;
        }
        return tail;
    }

    /** Links next after this job and gives the first job of the chain. */
    public Job setNext(Job next) {
        this.next = next;
        if (next != null) {
            next.parent = this;
        }
        Job head = this;
        while (head.parent != null) {
            head = head.parent;
        }
        return head;
    }

    public void setParent(Job parent) {
        this.parent = parent;
    }

    public void setRoot(JobQueue root) {
        this.root = root;
    }
}
