/*
 * Base for login screens that hands every login response to a LoginResultHandleDelegate created in
 * onCreate, and tags analytics events with the current examination intent id.
 */
package com.lorlanex.android.account.ui.activity;

import android.os.Bundle;

import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.service.ServiceFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseLoginActivity extends BaseActivity {
    private LoginResultHandleDelegate delegate;

    /**
     * The delegate exists only after onCreate, so subclasses must not call this method or
     * handleResultWithMessage before then.
     */
    protected void handleResult(UserResponseRes response) {
        delegate.handleResponse(response);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("examinationID", ServiceFactory.getAppService().getIntentIdString(getApplicationContext()));
        return json;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate = LoginResultHandleDelegate.create(this, true);
        delegate.initDialog();
    }

    /**
     * 处理登录态信息
     */
    protected void handleResultWithMessage(UserResponseRes response, String phone) {
        // Also passes the phone number used, unlike handleResult.
        delegate.handleLoginResponse(response, phone);
    }
}
