/*
 * Shows and hides a top-anchored dialog in portrait asking whether to switch to landscape so the
 * whiteboard can be used. The dialog is built once on first show and reused, and confirming posts
 * a landscape orientation request on the bus. The presenter is attached through setPresenter and
 * detached in destroy, which also dismisses and unregisters the dialog.
 */
package com.zaltenex.edu.module.whiteboardcontrol.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import com.zaltenex.edu.R;
import com.zaltenex.edu.app.ViewLayout;
import com.zaltenex.edu.common.group.GroupDialog;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.liveclass.component.viewstate.message.ChangeScreenOrientationEvent;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

public class WhiteboardControlView implements WhiteboardControlContract.View {

    private Context context;

    private WhiteboardControlContract.Presenter presenter;
    private GroupDialog dialog;
    private GroupManager groupManager;

    public WhiteboardControlView(Context context, GroupManager groupManager) {
        this.context = context;
        this.groupManager = groupManager;
    }

    @Override
    public void setPresenter(WhiteboardControlContract.Presenter presenter) {
        // Attaches this view at once; destroy calls detachView on this presenter, so setPresenter
        // must be called first.
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void destroy() {
        presenter.detachView();
        if (dialog != null) {
            // The dialog is dismissed, unregistered and set to null, so a later show builds a new
            // one.
            dialog.dismiss();
            dialog.unregister();
            dialog = null;
        }
    }

    @Override
    public void hideConfirmOpenWhiteboardControl() {
        // Only dismisses; the instance is kept for the next show.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showConfirmOpenWhiteboardControl() {
        // Built only on the first call; later calls show the same dialog again.
        if (dialog == null) {
            dialog = new GroupDialog(context);
            dialog.setGroupManager(this.groupManager);
            dialog.setGroupPriority(600);
            dialog.setOutsideCancelable(false);//点击外部不消失
            dialog.setDimBehind(false);//点击内部不消失
            dialog.setFullWidth();
            dialog.setWrapHeight();
            dialog.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            dialog.setOffsetY(ViewLayout.portraitSecondTop);
            CommonDialogView.Builder builder = new CommonDialogView.Builder(dialog);
            builder.setLayoutId(R.layout.lc_dlg_common_3);
            builder.setIcon(R.drawable.lc_icon_switch_orientation);
            builder.setMessage("老师已开启你的白板权限，需要切换到横屏才能操作，是否要自动切换？");
            builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                // Declining only records the click for analytics; no event is posted.
                @SensorsDataInstrumented
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Accepting asks for landscape through the default bus, then records the
                    // click.
                    EventBus.getDefault().post(new ChangeScreenOrientationEvent(ScreenOrientation.Landscape));
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            CommonDialogView commonView = builder.build();
            dialog.setContentView(commonView);
        }
        dialog.show();
    }

}
