package com.lorlanex.android.tiku.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.databinding.ViewBackBarBinding;

/**
 * A course's free trial lesson (ActUtils.toTrialListenActivity): the video of the "url" extra,
 * under the lesson's name of "name", from the "position" (milliseconds) where it was left.
 */
public class TrialListenActivity extends BaseActivity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ViewBackBarBinding header = ViewBackBarBinding.bind(findViewById(R.id.header));
        header.tvMiddleTitle.setText(getIntent().getStringExtra("name"));
        header.tvArrowTitle.setOnClickListener(v -> finish());

        videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            videoView.setVideoPath(url);
            videoView.seekTo((int) getIntent().getLongExtra("position", 0));
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }
}
