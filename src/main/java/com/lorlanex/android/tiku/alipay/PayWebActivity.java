/*
 * onCreate sets the title and, when no url extra is given, loads the order page in the web view
 * that BaseWebViewActivity provides. The order page address is built from the constant, the user's
 * passport and any order extras. start opens the activity with no extras, so it always takes the
 * order page path.
 */
package com.lorlanex.android.tiku.alipay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseWebViewActivity;
import com.lorlanex.android.tiku.utils.UserHelper;

/**
 * The pay page that ActUtils.toPayWebAct and the activeQBox link open: the web page of the "url"
 * extra, else the question box's activation/order page under the user's passport (the address
 * MineFragment builds), for the "orderId" and "type" extras when they are given.
 */
public class PayWebActivity extends BaseWebViewActivity {

    private static final String ORDER_PAGE = "https://mapp.example/qbox/android/order/index?zaltenex_token=";

    public static void start(Context context) {
        Intent intent = new Intent(context, PayWebActivity.class);
        // NEW_TASK lets start be called with a Context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.redirect_pay_title);
        Intent intent = getIntent();
        // When a url extra is present, this method loads nothing itself.
        if (TextUtils.isEmpty(intent.getStringExtra("url"))) {
            String url = ORDER_PAGE + UserHelper.getUserPassport(this);
            String orderId = intent.getStringExtra("orderId");
            if (!TextUtils.isEmpty(orderId)) {
                // Both parameters are appended only when orderId is non-empty, and the type extra
                // defaults to -1; for example, orderId 42 with no type gives &orderId=42&type=-1.
                url += "&orderId=" + orderId + "&type=" + intent.getIntExtra("type", -1);
            }
            mWebView.loadUrl(url);
        }
    }
}
