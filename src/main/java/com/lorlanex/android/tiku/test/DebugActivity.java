/*
 * A debug screen with three switches, each changing a runtime setting: the live platform's test
 * environment in the LiveConfig singleton, the static WXConfig.miniProgramType field, and an HTTP
 * downgrade flag kept through DebugPrefUtil. onCreate sets each switch from the current setting
 * before attaching its listener. Each listener changes its setting, shows a toast and reports the
 * click to SensorsDataAutoTrackHelper.
 */
package com.lorlanex.android.tiku.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorlanex.android.liveplatform.LiveConfig;
import com.lorlanex.android.platform.config.WXConfig;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.databinding.ActicityDebugBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.Config;

public class DebugActivity extends BaseActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, DebugActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActicityDebugBinding binding = ActicityDebugBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        binding.switchLive.setChecked(LiveConfig.getInstance().isTestEnv());
        // The listener ignores isChecked and inverts whatever LiveConfig currently holds; since
        // the switch was set from that same value, each flip moves switch and config together.
        binding.switchLive.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (LiveConfig.getInstance().isTestEnv()) {
                LiveConfig.getInstance().setTestEnv(false);
                ToastUtil.showMessage(DebugActivity.this, "\u5df2\u7ecf\u5207\u6362\u5230\u76f4\u64ad\u6b63\u5f0f\u7248");
            } else {
                LiveConfig.getInstance().setTestEnv(true);
                ToastUtil.showMessage(DebugActivity.this, "\u5df2\u7ecf\u5207\u6362\u5230\u76f4\u64ad\u6d4b\u8bd5\u7248");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        // 2 为小程序体验版, 0 为正式版
        binding.switchMiniprogram.setChecked(WXConfig.miniProgramType == 2);
        // Only the value 0 moves to type 2; any other value, 2 included, moves back to 0.
        // Config.setMiniPreView is called only on the move to 2, and the move to 0 only resets the
        // field.
        binding.switchMiniprogram.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (WXConfig.miniProgramType == 0) {
                WXConfig.miniProgramType = 2;
                Config.setMiniPreView();
                ToastUtil.showMessage(DebugActivity.this, "\u5df2\u7ecf\u5207\u6362\u5c0f\u7a0b\u5e8f\u4f53\u9a8c\u7248");
            } else {
                WXConfig.miniProgramType = 0;
                ToastUtil.showMessage(DebugActivity.this, "\u5df2\u7ecf\u5207\u6362\u5c0f\u7a0b\u5e8f\u6b63\u5f0f\u7248");
            }
            // Tracking runs after the setting has changed, once for every flip.
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        binding.switchHttp.setChecked(DebugPrefUtil.isDegradeToHttp(this));
        // Unlike the other two switches, this listener writes isChecked straight into
        // DebugPrefUtil instead of inverting a stored value.
        binding.switchHttp.setOnCheckedChangeListener((buttonView, isChecked) -> {
            DebugPrefUtil.setDegradeToHttp(buttonView.getContext(), isChecked);
            ToastUtil.showMessage(DebugActivity.this, "\u5207\u6362\u540e\u9700\u8981\u91cd\u65b0\u542f\u52a8\u624d\u80fd\u751f\u6548");

            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
    }
}
