package com.lorlanex.android.tiku.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.databinding.ViewBackBarBinding;

/**
 * The course that ActUtils.toVideoDetailAct opens, the one of the "course_id" extra;
 * "is_right" asks for its right-hand tab.
 */
public class VideoDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        ViewBackBarBinding header = ViewBackBarBinding.bind(findViewById(R.id.header));
        header.tvMiddleTitle.setText(R.string.redirect_video_detail_title);
        header.tvArrowTitle.setOnClickListener(v -> finish());
        TextView content = findViewById(R.id.tv_content);
        content.setText(getIntent().getStringExtra("course_id"));
    }
}
