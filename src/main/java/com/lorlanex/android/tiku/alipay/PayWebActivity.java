package com.lorlanex.android.tiku.alipay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseWebViewActivity;

/**
 * The pay page that ActUtils.toPayWebAct and the activeQBox link open: the web page of the "url"
 * extra.
 */
public class PayWebActivity extends BaseWebViewActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, PayWebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.redirect_pay_title);
    }
}
