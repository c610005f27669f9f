/*
 * Renders the suggestion as a CommonDialogView dialog on a dimmed full-screen DialogExt style. The
 * dialog is built on the first request and reused afterwards, so later calls only show it again.
 * Choosing yes closes it and posts ShowSettingEvent on RxBus; choosing no only closes it. Both
 * clicks are then reported to Sensors Data tracking. attachPresenter must run before detach,
 * because detach dereferences the presenter.
 */
package com.zaltenex.liveclass.module.videoquality.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.ghost.widget.dialog.DialogExt;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.module.setting.message.ShowSettingEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Info：横屏视频画质切换帮助
 */

public class VideoQualityLView implements VideoQualityLContract.View {
    /**
     * Null until the first suggestion, then kept for the lifetime of this view.
     */
    private Dialog dialog;

    protected VideoQualityLContract.Presenter presenter;
    private Context context;

    public VideoQualityLView(Context context) {
        this.context = context;
    }

    public void attachPresenter(VideoQualityLContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void detach() {
        // Clearing the presenter's view reference stops later suggestion events from reaching this
        // view; the dialog is then closed if it was ever built.
        presenter.detachView();

        dismissDialog();
    }

    @Override
    public void showSuggestDialog() {
        if (dialog == null) {
            dialog = new CommonDialogView.Builder(new DialogExt(context, R.style.lc_dialog_fullscreen_dim))
                    .setLayout(R.layout.lc_dlg_common)
                    .setTitle("提示")
                    .setIcon(R.drawable.lc_notice_icon)
                    .setMessage("当前画质较卡顿，为了不影响课程体验，是否要切换画面清晰度？")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            // The click parameter named dialog shadows the field, but
                            // dismissDialog acts on the field. The settings event is posted only
                            // after that close.
                            dismissDialog();
                            RxBus.getDefault().post(new ShowSettingEvent());


                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            dismissDialog();


                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).createDialog();
        }

        // Runs on every suggestion, whether the dialog was just built or reused.
        dialog.show();
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
