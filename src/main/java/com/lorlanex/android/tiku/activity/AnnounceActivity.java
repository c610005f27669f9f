package com.lorlanex.android.tiku.activity;

import android.os.Bundle;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseWebViewActivity;

/**
 * The announcements that ActUtils.toAnnounceAct opens: a web page, the one of the "url" extra.
 */
public class AnnounceActivity extends BaseWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.redirect_announce_title);
    }
}
