/*
 * Forwards the launch to the home screen with the int from extra_tab, then finishes so this screen
 * does not stay open.
 */
package com.lorlanex.android.tiku.activity;

import android.app.Activity;
import android.os.Bundle;

import com.lorlanex.android.tiku.ui.home.HomeActivity;

/**
 * The app's starting screen: it hands its extras on to the home and closes.
 */
public class AppStarterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch without the extra passes -1 on to HomeActivity.start.
        int tab = getIntent().getIntExtra("extra_tab", -1);
        HomeActivity.start(this, tab);
        finish();
    }
}
