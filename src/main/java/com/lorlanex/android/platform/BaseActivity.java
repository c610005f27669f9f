/*
 * Forwards onResume and onPause to the empty onPageResume and onPagePause hooks, and reports the
 * canonical class name as the screen URL to the analytics tracker. The MvpView loading calls go
 * through ProgressDialogUtil, and isActive stays true until the activity starts finishing.
 */
package com.lorlanex.android.platform;

import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.lorlanex.android.platform.mvp.MvpView;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity implements ScreenAutoTracker, MvpView {
    protected void onPageResume() {
    }

    protected void onPagePause() {

    }

    /**
     * Events whose action value is 16 or 32 are reported as handled and never reach the view tree;
     * all other events dispatch normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 动作值为16或32的事件直接消费，不再分发
        switch (ev.getAction()) {
            case 16:
                return true;
            case 32:
                return true;
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPagePause();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }

    @Override
    public String getScreenUrl() {
        return getClass().getCanonicalName();
    }

    @Override
    public void showLoading() {
        ProgressDialogUtil.getOrCreateDialog(this);
    }

    @Override
    public void hideLoading() {
        ProgressDialogUtil.dismissProgressDialog();
    }

    @Override
    public boolean isActive() {
        return !isFinishing();
    }
}
