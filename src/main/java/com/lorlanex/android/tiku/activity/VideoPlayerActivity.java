package com.lorlanex.android.tiku.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.databinding.ViewBackBarBinding;

/**
 * Plays a downloaded lesson (ActUtils.toVideoPlayerAct): the file of the "video_path" extra, under
 * the lesson's name of "lesson_name".
 */
public class VideoPlayerActivity extends BaseActivity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ViewBackBarBinding header = ViewBackBarBinding.bind(findViewById(R.id.header));
        header.tvMiddleTitle.setText(lessonName());
        header.tvArrowTitle.setOnClickListener(v -> finish());

        videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        String path = videoPath();
        if (!TextUtils.isEmpty(path)) {
            videoView.setVideoPath(path);
            videoView.seekTo(startPosition());
            videoView.start();
        }
    }

    protected String lessonName() {
        return getIntent().getStringExtra("lesson_name");
    }

    protected String videoPath() {
        return getIntent().getStringExtra("video_path");
    }

    /** Where to begin, in milliseconds. */
    protected int startPosition() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }
}
