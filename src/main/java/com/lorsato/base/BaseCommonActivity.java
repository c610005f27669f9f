/*
 * Base activity that registers itself with both trackers. ActivitiesStack is updated on create
 * only, while AppRuntime is updated on create and again on each resume, so AppRuntime follows
 * whichever activity last came to the front.
 */
package com.lorsato.base;

import android.os.Bundle;

import com.lorlanex.android.platform.BaseActivity;

public abstract class BaseCommonActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitiesStack.getInstance().setActivity(this);
        AppRuntime.getInstance().setActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        AppRuntime.getInstance().setActivity(this);
        super.onResume();
    }
}
