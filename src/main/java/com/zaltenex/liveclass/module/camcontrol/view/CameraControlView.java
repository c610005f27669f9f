/*
 * Shows a grouped, orientation-aware dialog asking whether to turn on the camera, and posts
 * ShowPreviewEvent on RxBus when the user says yes. The presenter drives showCameraDialog and
 * hideCameraDialog from permission events. The dialog is built on first show and reused; hide only
 * dismisses it, while detachView also removes it from the GroupManager so the next show builds a
 * new one. attachPresenter must run before detachView.
 */
package com.zaltenex.liveclass.module.camcontrol.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.common.widget.FineDialog;
import com.zaltenex.liveclass.module.camcontrol.message.ShowPreviewEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CameraControlView implements CameraControlContract.View {
    private Context context;
    private FineDialog dialog;
    /**
     * Handed to every FineDialog this view builds, together with a fixed group priority.
     */
    private GroupManager groupManager;

    private CameraControlContract.Presenter presenter;

    public CameraControlView(Context context, GroupManager groupManager) {
        this.context = context;
        this.groupManager = groupManager;
    }

    public void attachPresenter(CameraControlContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void detachView() {
        // Throws if attachPresenter was never called, since presenter is still null.
        presenter.detachView();
        if (dialog != null) {
            dialog.dismiss();
            // Also leaves the group, which hideCameraDialog does not do. Clearing the field makes
            // the next showCameraDialog build a fresh dialog.
            dialog.removeFromGroup();
            dialog = null;
        }
    }

    @Override
    public void showCameraDialog() {
        // Built only when absent, so repeated permission events reuse one dialog and its
        // listeners.
        if (dialog == null) {
            dialog = new FineDialog(context);
            dialog.setGroupManager(groupManager);
            dialog.setGroupPriority(700);
            dialog.setupWindow();
            dialog.setFollowOrientation(true);
            dialog.setOnOrientationListener(new FineDialog.OnOrientationListener() {
                @Override
                public void onOrientationChanged(FineDialog dialog, ScreenOrientation orientation) {
                    // Portrait pins the dialog top-centre at ViewLayout.sideSlotY, with no mask
                    // and no outside-tap cancel. Any other orientation centres it at offset 0,
                    // with a mask and outside-tap cancel enabled.
                    if (orientation == ScreenOrientation.Portrait) {
                        dialog.setShowMask(false);
                        dialog.setTouchOutsideCancelable(false);
                        dialog.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                        dialog.setOffsetY(ViewLayout.sideSlotY);
                    } else {
                        dialog.setShowMask(true);
                        dialog.setTouchOutsideCancelable(true);
                        dialog.setGravity(Gravity.CENTER);
                        dialog.setOffsetY(0);
                    }
                }
            });
            CommonDialogView dialogView = new CommonDialogView.Builder(dialog)
                    .setLayout(R.layout.lc_dlg_common_4)
                    .setIcon(R.drawable.lc_icon_camera_1)
                    .setMessage("是否要开启摄像头？")
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining only records the click and posts nothing.
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            // Accepting asks for the camera preview via the bus; this view itself
                            // opens nothing.
                            RxBus.getDefault().post(new ShowPreviewEvent());
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).create();

            // create() returns the view without showing it. The dialog is shown below on every
            // call, whether new or reused.
            dialog.setContentView(dialogView);
        }

        dialog.show();
    }

    @Override
    public void hideCameraDialog() {
        // Keeps the instance and its group membership for reuse. A call before any show does
        // nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
