package com.lorlanex.android.tiku.activity;

import android.os.Bundle;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.databinding.ViewBackBarBinding;

/**
 * The collections screen that ActUtils.toCollectListAct opens.
 */
public class CollectListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_list);
        ViewBackBarBinding header = ViewBackBarBinding.bind(findViewById(R.id.header));
        header.tvMiddleTitle.setText(R.string.redirect_collect_list_title);
        header.tvArrowTitle.setOnClickListener(v -> finish());
    }
}
