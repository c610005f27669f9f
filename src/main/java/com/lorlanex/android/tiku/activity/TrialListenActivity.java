package com.lorlanex.android.tiku.activity;

/**
 * A course's free trial lesson (ActUtils.toTrialListenActivity): the video of the "url" extra,
 * under the lesson's name of "name", from the "position" (milliseconds) where it was left.
 */
public class TrialListenActivity extends VideoPlayerActivity {

    @Override
    protected String lessonName() {
        return getIntent().getStringExtra("name");
    }

    @Override
    protected String videoPath() {
        return getIntent().getStringExtra("url");
    }

    @Override
    protected int startPosition() {
        return (int) getIntent().getLongExtra("position", 0);
    }
}
