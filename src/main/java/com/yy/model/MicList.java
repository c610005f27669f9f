/*
 * Holds microphone list state: two ring counters, a count, mute and disable flags, an ordered user
 * list and a sorted set of multi-mic ids. Both collections are handed out only as copies taken
 * under the instance lock.
 */
package com.yy.model;

import java.util.LinkedList;
import java.util.TreeSet;

public class MicList {
    int mRing;
    int mValidRing;
    int mCount;
    Boolean mMute;
    Boolean mDisable;
    /**
     * Because this is a sorted set, multiMics copies come back in ascending order with no
     * duplicates.
     */
    TreeSet<Integer> mMultiMics;
    /**
     * An ordered list that can hold repeats, which micList copies in full.
     */
    LinkedList<Integer> mUserList;

    /**
     * The Boolean wrappers are returned as they are, and they hold null until assigned because no
     * initializer sets them.
     */
    public Boolean mute() {
        return mMute;
    }
    public Boolean isDisable() {
        return mDisable;
    }
    public int ring() {
        return mRing;
    }
    public int validRing() {
        return mValidRing;
    }
    public int count() {
        return mCount;
    }
    public LinkedList<Integer> micList() {
        synchronized (this) {
            // The copy is taken under the lock, so the caller gets a snapshot it can modify
            // without touching the stored list.
            return new LinkedList<Integer>(mUserList);
        }
    }
    public TreeSet<Integer> multiMics() {
        synchronized (this) {
            return new TreeSet<>(mMultiMics);
        }
    }

    private void reset() {

    }
    private void add(int uid) {

    }
    private void remove(int uid) {

    }
    private void refresh() {

    };
    private void addArray(int[] uids) {

    }
    private void removeArray(int[] uids) {

    }
    private void addMultiMic(int uid) {

    }
    private void removeMultiMic(int uid) {

    }

    private void addMultiMicArray(int[] uids) {

    }

    private void removeMultiMicArray(int[] uids) {

    }
    public void onMicEvent(byte[] data) {

    }
}
