package com.lorlanex.android.tiku.activity;

import android.os.Bundle;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseWebViewActivity;

/**
 * The user help that ActUtils.toUserHelpAct opens: a web page, the one of the "url" extra.
 */
public class UseHelpActivity extends BaseWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.redirect_use_help_title);
    }
}
