/*
 * Presents the permission prompt as a grouped dialog that asks the user to switch to landscape.
 * The presenter calls showControls and hideControls. The dialog is built lazily on the first show,
 * reused by later shows and hides, and torn down only in detachView. Choosing yes posts a
 * landscape orientation change on the bus, and both buttons report the click to the analytics
 * helper.
 */
package com.zaltenex.liveclass.module.whiteboardcontrol.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.common.group.GroupDialog;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.component.viewstate.message.ChangeScreenOrientationEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WhiteboardControlView implements WhiteboardControlContract.View {
    private Context context;
    private GroupManager groupManager;

    private WhiteboardControlContract.Presenter presenter;

    private GroupDialog dialog;

    public WhiteboardControlView(Context context, GroupManager groupManager) {
        this.context = context;
        this.groupManager = groupManager;
    }

    /**
     * Must run before detachView, which calls the presenter without a null check.
     */
    public void attachPresenter(WhiteboardControlContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void detachView() {
        // Unlinks the presenter first, then dismisses the dialog, removes it from its group and
        // drops it, so a later showControls builds a fresh one.
        presenter.detachView();

        if (dialog != null) {
            dialog.dismiss();
            dialog.removeFromGroup();
            dialog = null;
        }
    }

    @Override
    public void showControls() {
        // Built once and only shown again afterwards: group priority 600, no dim, not closed by
        // outside taps, full width, wrapped height, pinned top centre at the side-slot y offset.
        if (dialog == null) {
            dialog = new GroupDialog(context);
            dialog.setGroupManager(groupManager);

            dialog.setGroupPriority(600);
            dialog.setDimBehind(false);
            dialog.setOutsideCancelable(false);
            dialog.setFullWidth();
            dialog.setWrapHeight();
            dialog.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            dialog.setOffsetY(ViewLayout.sideSlotY);

            CommonDialogView dialogView = new CommonDialogView.Builder(dialog)
                    .setLayoutId(R.layout.lc_dlg_common_3)
                    .setIcon(R.drawable.lc_icon_switch_orientation)
                    .setMessage("老师已开启你的白板权限，需要切换到横屏才能操作，是否要自动切换？")
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            // The orientation change is requested through the bus, not applied by
                            // this view.
                            RxBus.getInstance().post(new ChangeScreenOrientationEvent(ScreenOrientation.Landscape));
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .build();
            dialog.setContentView(dialogView);
        }
        dialog.show();
    }

    @Override
    public void hideControls() {
        // Dismisses but keeps the instance, so a later showControls reuses it with the same
        // settings.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
