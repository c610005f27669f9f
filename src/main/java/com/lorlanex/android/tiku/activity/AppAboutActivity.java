/*
 * Shows the about screen: a back bar and one text view holding the app name on its first line and
 * the formatted version line below it, with the version read through Manifest.getVersionName.
 */
package com.lorlanex.android.tiku.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.databinding.ViewBackBarBinding;
import com.lorlanex.android.tiku.utils.Manifest;

/**
 * The about screen that ActUtils.toAboutAct opens: the app's name and version.
 */
public class AppAboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_about);
        ViewBackBarBinding header = ViewBackBarBinding.bind(findViewById(R.id.header));
        header.tvMiddleTitle.setText(R.string.redirect_about_title);
        header.tvArrowTitle.setOnClickListener(v -> finish());
        TextView content = findViewById(R.id.tv_content);
        // The version name fills the format argument of redirect_version, and a newline joins the
        // two lines inside the single TextView.
        content.setText(getString(R.string.app_name) + "\n"
                + getString(R.string.redirect_version, Manifest.getVersionName(this)));
    }
}
