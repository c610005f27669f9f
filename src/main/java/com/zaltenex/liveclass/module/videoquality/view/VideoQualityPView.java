/*
 * Renders the suggestion as a full-width dialog anchored near the top of the screen. The DialogExt
 * is configured and filled with content on first use, then reused, so repeat suggestions only show
 * it again. Choosing yes posts ShowPortraitVideoQualityEvent on RxBus, and both buttons report the
 * click to Sensors Data tracking. detach clears the presenter's view and closes the dialog, and it
 * needs attachPresenter to have run first.
 */
package com.zaltenex.liveclass.module.videoquality.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.ghost.widget.dialog.DialogExt;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.component.videoquality.message.ShowPortraitVideoQualityEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Info：竖屏视频画质切换帮助
 */

public class VideoQualityPView implements VideoQualityPContract.View {
    /**
     * Kept as a DialogExt, not a plain Dialog, so that its layout setters can be called before
     * content is set.
     */
    private DialogExt dialog;

    protected VideoQualityPContract.Presenter presenter;
    private Context context;

    public VideoQualityPView(Context context) {
        this.context = context;
    }

    public void attachPresenter(VideoQualityPContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void detach() {
        presenter.detachView();

        dismissDialog();
    }

    @Override
    public void showSuggestDialog() {
        if (dialog == null) {
            dialog = new DialogExt(context);
            // With no dim and no cancel on outside touch, the screen behind stays undimmed and
            // taps outside leave the dialog open.
            dialog.setDimBehind(false);
            dialog.setCancelOnTouchOutside(false);
            dialog.setFullWidth();
            dialog.setWrapHeight();
            // Pinned to the top and centred horizontally, then pushed down by
            // ViewLayout.sideSlotY.
            dialog.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            dialog.setOffsetY(ViewLayout.sideSlotY);
            // Here build() returns a view, not a dialog, and that view becomes the content of the
            // already configured DialogExt.
            CommonDialogView dialogView = new CommonDialogView.Builder(dialog)
                    .setLayout(R.layout.lc_dlg_common_3)
                    .setIcon(R.drawable.lc_icon_video_quality)
                    .setMessage("当前画质较卡顿，为了不影响课程体验，是否要切换画面清晰度？")
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {



                            // The negative choice does nothing except report the click to
                            // tracking.
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            RxBus.getDefault().post(new ShowPortraitVideoQualityEvent());


                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).build();
            dialog.setContentView(dialogView);
        }

        // Shows the cached dialog on every suggestion, whether it was just built or reused.
        dialog.show();
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
