package com.lorlanex.android.tiku.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.databinding.ActivityHqwxdownloadBinding;
import com.lorlanex.android.tiku.utils.AppUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.local_log.LocalLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HqwxDownloadActivity extends BaseActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, HqwxDownloadActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHqwxdownloadBinding binding = ActivityHqwxdownloadBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The same package name drives both the installed check and the market URI, so
                // changing it changes both branches.
                String packageName = "com.zaltenex.newclass";
                // A non-null launch intent is taken to mean the app is installed; the intent
                // itself is discarded and the launch is left to AppUtils.launchApp.
                if (AppUtils.getLaunchAppIntent(getApplicationContext(), packageName) != null) {
                    // 已经安装了直接启动
                    new CommonDialog.Builder(HqwxDownloadActivity.this).setTitle("\u63d0\u793a")
                            .setMessage("\u5373\u5c06\u542f\u52a8\"\u73af\u7403\u7f51\u6821\"")
                            .setPositiveButton("\u786e\u5b9a", new CommonDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(@Nullable CommonDialog dialog, int which) {
                                    // The dialog's own listener finds the package name because it
                                    // is a local variable in the enclosing onClick that is never
                                    // reassigned.
                                    AppUtils.launchApp(HqwxDownloadActivity.this, packageName);
                                }
                            }).setNegativeButton(R.string.cancel, null).show();
                } else {
                    // 未安装打开市场下载
                    new CommonDialog.Builder(HqwxDownloadActivity.this).setTitle("\u63d0\u793a")
                            .setMessage("\u5373\u5c06\u542f\u52a8\"\u5e94\u7528\u5e02\u573a\"")
                            .setPositiveButton("\u786e\u5b9a", new CommonDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(@Nullable CommonDialog dialog, int which) {
                                    try {
                                        Uri uri = Uri.parse("market://details?id=" + packageName);
                                        Intent localIntent = new Intent(Intent.ACTION_VIEW, uri);
                                        // The market page opens in its own task.
                                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(localIntent);
                                    } catch (Exception e1) {
                                        // startActivity throws ActivityNotFoundException when no
                                        // app handles the market URI; the catch turns that, or any
                                        // other exception, into a toast and a local log entry
                                        // instead of a crash.
                                        ToastUtils.showShort(getApplicationContext(), "\u60a8\u8fd8\u672a\u5b89\u88c5\u4efb\u4f55\u5e94\u7528\u5e02\u573a");
                                        LocalLog.e(this, "feedback error", e1);
                                    }
                                }
                            }).setNegativeButton(R.string.cancel, null).show();
                }
                // This runs as soon as the dialog is shown, before the user picks a button, so
                // every tap is tracked whether or not anything is launched.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
