package com.lorlanex.android.tiku.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.databinding.ViewBackBarBinding;

/**
 * A plain screen: a back bar with the screen's title over the text that the screen shows.
 */
public abstract class TitledInfoActivity extends BaseActivity {

    protected abstract CharSequence getScreenTitle();

    protected abstract CharSequence getContentText();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_titled_info);
        ViewBackBarBinding header = ViewBackBarBinding.bind(findViewById(R.id.header));
        header.tvMiddleTitle.setText(getScreenTitle());
        header.tvArrowTitle.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_content)).setText(getContentText());
    }
}
