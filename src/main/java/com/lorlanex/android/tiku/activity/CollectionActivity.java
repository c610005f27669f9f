package com.lorlanex.android.tiku.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.databinding.ViewBackBarBinding;

/**
 * The collected questions that ActUtils.toCollectionAct opens: the question ids of "ids" under the
 * title of "title", in the question box of "boxId".
 */
public class CollectionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        ViewBackBarBinding header = ViewBackBarBinding.bind(findViewById(R.id.header));
        header.tvMiddleTitle.setText(getIntent().getStringExtra("title"));
        header.tvArrowTitle.setOnClickListener(v -> finish());
        TextView content = findViewById(R.id.tv_content);
        long[] ids = getIntent().getLongArrayExtra("ids");
        content.setText(getString(R.string.redirect_collection_count, ids == null ? 0 : ids.length));
    }
}
