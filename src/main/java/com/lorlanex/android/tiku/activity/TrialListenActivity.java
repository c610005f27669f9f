package com.lorlanex.android.tiku.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lorlanex.android.playercontroller.CourseDetailMediaController;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.velrono.data.models.CourseRecordDetailBean;

import java.util.Collections;

/**
 * A course's free trial lesson (ActUtils.toTrialListenActivity): the video of the "url" extra,
 * under the lesson's name of "name", from the "position" (milliseconds) where it was left, in the
 * course player (CourseDetailMediaController) that the course detail plays its videos in.
 */
public class TrialListenActivity extends BaseActivity {

    private CourseDetailMediaController mediaController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mediaController = new CourseDetailMediaController(this);
        setContentView(mediaController);
        findViewById(R.id.icon_video_controller_back_img).setOnClickListener(v -> finish());

        Intent intent = getIntent();
        CourseRecordDetailBean lesson = new CourseRecordDetailBean();
        lesson.videoUrl = intent.getStringExtra("url");
        lesson.videoName = intent.getStringExtra("name");
        lesson.mLessonId = intent.getIntExtra("lid", 0);
        lesson.mCourseId = intent.getIntExtra("cid", 0);
        mediaController.setCourseRecordBeansList(Collections.singletonList(lesson));
        mediaController.setRecordAndSyncIndex(lesson, true);
        mediaController.setPlayVideoPath(true);
        // The player starts a lesson where its play record left it; a given position goes first.
        long position = intent.getLongExtra("position", 0);
        if (position > 0) {
            mediaController.setStartPosition((int) position);
        }
    }

    @Override
    protected void onDestroy() {
        mediaController.release();
        super.onDestroy();
    }
}
