/*
 * Opens the service chat as soon as it is created, then finishes, so no empty screen stays behind.
 */
package com.lorlanex.android.tiku.kf;

import android.app.Activity;
import android.os.Bundle;

/**
 * Where a customer service notification leads (KFHelper.init names it): the service chat opens
 * and this screen closes.
 */
public class KFNotificationEntranceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KFHelper.openServiceChat(this);
        finish();
    }
}
