/*
 * Activity base that runs the reportResume and reportPause hooks after the superclass onResume and
 * onPause; the hooks pass the activity to MobclickAgent and HiidoSDK, and subclasses may override
 * them.
 */
package com.lorlanex.android.platform.base;

import android.support.v7.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;
import com.yy.hiidostatis.api.HiidoSDK;

public class BaseActivity extends AppCompatActivity {

	@Override
	protected void onResume() {
		super.onResume();
		reportResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		reportPause();
	}
	
	protected void reportResume() {
		MobclickAgent.b(this);
		HiidoSDK.a().a(0L, this);
	}
	
	protected void reportPause() {
		MobclickAgent.a(this);
		HiidoSDK.a().a(this, HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);
	}
}
