/*
 * Trampoline activity for joining a live channel. createIntent packs the channel parameters into
 * an intent, and onCreate reads them back and joins the channel through ChannelHelper.
 */
package com.lorlanex.android.tiku.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorlanex.android.tiku.utils.ChannelHelper;

public class TikuLiveActivityProxy extends Activity {

    public static Intent createIntent(Context context, ChannelHelper.ChannelParams params) {
        Intent intent = new Intent(context, TikuLiveActivityProxy.class);
        intent.putExtra("extra_channel_params", params);
        // NEW_TASK lets the intent be started from a non-activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChannelHelper.ChannelParams params = getIntent().getParcelableExtra("extra_channel_params");
        // Without the parcelable extra, the activity only runs its base onCreate.
        if (params != null) {
            ChannelHelper channelHelper = new ChannelHelper(this, params.mSid, params.mSsid, params.mCourseName, params.mLessonId);
            channelHelper.joinChannel(true);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }
}
