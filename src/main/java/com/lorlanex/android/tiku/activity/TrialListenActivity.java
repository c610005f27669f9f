package com.lorlanex.android.tiku.activity;

/**
 * A course's free trial lesson (ActUtils.toTrialListenActivity): the lesson player, with the
 * "url", "name", "lid", "cid" and "position" extras that the trial route sends too.
 */
public class TrialListenActivity extends VideoPlayerActivity {
}
