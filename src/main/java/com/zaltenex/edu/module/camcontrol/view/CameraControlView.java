/*
 * Shows a yes/no dialog asking whether to turn on the camera, built on the first request and
 * reused after that. setPresenter links both sides by attaching this view to the presenter, which
 * then calls showConfirmOpenCamera or hideConfirmOpenCamera. Choosing yes posts a ShowPreviewEvent
 * on the default EventBus, and both buttons report the click to the analytics auto-track helper.
 * The dialog's placement follows screen orientation, and destroy detaches from the presenter and
 * releases the dialog.
 */
package com.zaltenex.edu.module.camcontrol.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import com.zaltenex.edu.R;
import com.zaltenex.edu.app.ViewLayout;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.edu.common.widget.FineDialog;
import com.zaltenex.liveclass.module.camcontrol.message.ShowPreviewEvent;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

public class CameraControlView implements CameraControlContract.View {
    private Context context;
    private GroupManager groupManager;
    private CameraControlContract.Presenter presenter;

    private FineDialog dialog;

    public CameraControlView(Context context, GroupManager groupManager) {
        this.context = context;
        this.groupManager = groupManager;
    }

    @Override
    public void setPresenter(CameraControlContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void destroy() {
        // Requires setPresenter to have run first; otherwise presenter is null here.
        this.presenter.detachView();

        if (this.dialog != null) {
            this.dialog.dismiss();
            // Besides dismissing, the dialog is unregistered and the field cleared, so a later
            // showConfirmOpenCamera builds a new dialog.
            this.dialog.unregister();
            this.dialog = null;
        }
    }

    @Override
    public void hideConfirmOpenCamera() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    @Override
    public void showConfirmOpenCamera() {
        if (this.dialog == null) {
            this.dialog = new FineDialog(context);
            this.dialog.setGroupManager(this.groupManager);
            this.dialog.setGroupPriority(700);
            this.dialog.initWindowStyle();
            this.dialog.initWindowLayout();
            this.dialog.setOnOrientationListener(new FineDialog.OnOrientationListener() {
                @Override
                public void onOrientationUpdate(FineDialog dialog, ScreenOrientation orientation) {
                    // In portrait the dialog is undimmed, non-modal, aligned top centre and
                    // shifted down by ViewLayout.portraitSecondTop; in landscape it is dimmed,
                    // modal and centred with no offset.
                    if (orientation == ScreenOrientation.Portrait) {
                        dialog.setDimEnabled(false);
                        dialog.setModal(false);
                        dialog.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                        dialog.setOffsetY(ViewLayout.portraitSecondTop);
                    } else {
                        dialog.setDimEnabled(true);
                        dialog.setModal(true);
                        dialog.setGravity(Gravity.CENTER);
                        dialog.setOffsetY(0);
                    }
                }
            });

            // The content comes from a CommonDialogView.Builder bound to this dialog and is
            // installed once, when the dialog is first built.
            CommonDialogView.Builder builder = new CommonDialogView.Builder(dialog);
            builder.setLayout(R.layout.lc_dlg_common_4);
            builder.setIcon(R.drawable.lc_icon_camera_1);
            builder.setMessage("是否要开启摄像头？");
            // The no button only records the click and posts nothing.
            builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    // 显示本地预览
                    EventBus.getDefault().post(new ShowPreviewEvent());
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            CommonDialogView view = builder.build();
            this.dialog.setContentView(view);
        }

        // Runs on every call, including when the dialog already exists.
        this.dialog.show();
    }
}
