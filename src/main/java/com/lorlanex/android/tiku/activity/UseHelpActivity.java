/*
 * Loads one fixed address into the base class's web view after the title is set; it is the same
 * user agreement address the settings screen opens, read from AccountConfig each time the screen
 * is created.
 */
package com.lorlanex.android.tiku.activity;

import android.os.Bundle;

import com.lorlanex.android.account.AccountConfig;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseWebViewActivity;

/**
 * The terms of use that ActUtils.toUserHelpAct opens from the register screen's 《用户协议》 link:
 * the user agreement's web page (AccountConfig), the one the login screens link to.
 */
public class UseHelpActivity extends BaseWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.redirect_use_help_title);
        mWebView.loadUrl(AccountConfig.getInstance().getUserAgreementUrl());
    }
}
