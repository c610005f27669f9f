/*
 * Handles a loaded banner image: it records the current time as the last banner-ad time, wraps the
 * bitmap in a BannerDialog whose click opens the banner's target, and queues that dialog on the
 * activity rather than showing it. Errors are only logged, and completion does nothing.
 */
package com.lorlanex.android.tiku.ui.home;

import android.graphics.Bitmap;
import android.view.View;

import com.lorlanex.android.tiku.model.Banner;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.BannerDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;

import rx.Subscriber;

class BannerDialogEnqueuer extends Subscriber<Bitmap> {
    final HomeActivity activity;
    final Banner banner;

    BannerDialogEnqueuer(HomeActivity activity, Banner banner) {
        this.activity = activity;
        this.banner = banner;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        YLog.error(this, e);
    }

    @Override
    public void onNext(Bitmap bitmap) {
        // The time is saved when the image arrives, before the queue decides when the dialog
        // appears.
        EduPrefStore.getInstance().setBannerAdsTime(this.activity.getApplicationContext(), System.currentTimeMillis());
        final BannerDialog dialog = new BannerDialog(this.activity, bitmap);
        dialog.setBannerClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Banner.jumpByBanner(activity, banner, "首页", "弹窗广告", null);
                // Dismiss only while the activity is still running, so a window that is being torn
                // down is not touched.
                if (!activity.isFinishing()) {
                    dialog.dismiss();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The dialog goes into the activity's dialog queue under the value 3, and the queue
        // controls when it is shown.
        this.activity.dialogQueue.addDialog(3, dialog);
    }
}
