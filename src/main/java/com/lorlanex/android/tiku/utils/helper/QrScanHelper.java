/*
 * Both public entry points lead to openPage, which starts the web view screen with the URL under
 * the extra "url". When finishCaller is true it finishes the caller right after startActivity, so
 * going back skips the scanning screen.
 */
package com.lorlanex.android.tiku.utils.helper;

import android.app.Activity;
import android.content.Intent;

import com.lorlanex.android.tiku.common.base.BaseWebViewActivity;

/**
 * Opens what a scanned QR code leads to: the web page of a question's solution, or of a
 * knowledge point's review. With finishCaller the scanning screen closes behind it.
 */
public class QrScanHelper {

    public static void launchQrSolutionActivity(Activity activity, String url, boolean finishCaller) {
        openPage(activity, url, finishCaller);
    }

    public static void launchQrSolutionKnowledgeActivity(Activity activity, String url, boolean finishCaller) {
        openPage(activity, url, finishCaller);
    }

    private static void openPage(Activity activity, String url, boolean finishCaller) {
        Intent intent = new Intent(activity, BaseWebViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
        if (finishCaller) {
            activity.finish();
        }
    }
}
