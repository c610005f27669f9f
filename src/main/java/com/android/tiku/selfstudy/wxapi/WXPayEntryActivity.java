/*
 * Turns WeChat's answer to a pay request into two event-bus messages. onCreate hands the launching
 * intent to the SDK's handleIntent with this activity as handler, so the SDK calls onResp, or
 * onReq, which does nothing, with the decoded answer. Only a pay-type answer whose errCode is
 * ERR_OK posts anything; failed or cancelled payments post nothing. The activity shows no screen
 * of its own.
 */
package com.android.tiku.selfstudy.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.lorlanex.android.tiku.Constants;
import com.lorlanex.android.tiku.common.message.PayMessage;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zaltenex.newclass.message.LogicMessage;
import com.zaltenex.newclass.message.LogicType;

import de.greenrobot.event.EventBus;

/**
 * Where WeChat hands back its answer to a pay request (the SDK opens {@code <application id>.wxapi.WXPayEntryActivity}).
 * A paid answer goes on the bus to both pay screens (and the tabs that reload the user's rights); the screen closes at once.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID).handleIntent(getIntent(), this);
        // Finished in every case, also when the intent carries no WeChat answer at all.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new LogicMessage(LogicType.ON_PAY_SUCCESS));
            EventBus.getDefault().post(new PayMessage(PayMessage.Type.WX_PAY_SUCCESS));
        }
    }
}
