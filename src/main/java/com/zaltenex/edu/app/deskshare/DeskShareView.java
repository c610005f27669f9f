/*
 * Shows the desk-share placeholder: a teacher camera image or a shared-desktop image, each with a
 * loading message, plus its action buttons. DeskSharePresenter calls beginApp and endApp, and
 * beginApp's flag picks the image and message. updateActions recomputes the buttons whenever
 * showing, orientation or slot changes. The close and right buttons hide and show displayView.
 * Tapping displayView outside the main slot posts a ChangeMainDisplayEvent carrying this view's
 * app type.
 */
package com.zaltenex.edu.app.deskshare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltenex.edu.R;
import com.zaltenex.edu.app.AppHolder;
import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.liveclass.app.AppType;
import com.zaltenex.edu.app.AppView;
import com.zaltenex.liveclass.app.common.message.ChangeMainDisplayEvent;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

public class DeskShareView extends AppView implements DeskShareContract.View {
    private DeskShareContract.Presenter presenter;
    private AppHolder holder;

    private View displayView;

    public DeskShareView(Context context) {
        super(context);
        setColor(getResources().getColor(R.color.lc_color_teacher));
        setIcon(R.drawable.lc_btn_content_desktop);
        setLeftButton(R.drawable.lc_app_action_mini);
        // The view starts hidden and not showing until the presenter calls beginApp.
        endApp();
    }

    private void updateClickable() {
        displayView.setVisibility(GONE);
    }

    private boolean isDisplayVisible() {
        return displayView.getVisibility() == VISIBLE;
    }

    private void showDisplay() {
        displayView.setVisibility(VISIBLE);
    }

    /**
     * All buttons are hidden in the main slot or in landscape. Otherwise the first action shows
     * while displayView is visible and the third while it is hidden: the same pairs that
     * onRightClick and onCloseClick set.
     */
    private void updateActions() {
        if (getAppSlot() == AppSlot.Main) {
            setActionVisibility(false, false, false);
        } else if (getScreenOrientation() == ScreenOrientation.Landscape) {
            setActionVisibility(false, false, false);
        } else {
            if (isDisplayVisible()) {
                setActionVisibility(true, false, false);
            } else {
                setActionVisibility(false, false, true);
            }
        }
    }

    @Override
    public void init(Context context) {
        setAppType(AppType.Other);
        View view = LayoutInflater.from(context).inflate(R.layout.lc_app_deskshare, this, true);

        displayView = view.findViewById(R.id.lc_app_desk_display);
        displayView.setClickable(true);
        displayView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The posted type is this view's AppType, which init sets to Other; the click is
                // also passed to the analytics helper.
                EventBus.getDefault().post(new ChangeMainDisplayEvent(getAppType()));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder = (AppHolder) view.findViewById(R.id.lc_app_desk_holder);
        holder.showImage(R.drawable.lc_content_type_share_desktop);
    }

    @Override
    public void beginApp(boolean teacherVideo) {
        show();
        showDisplay();
        setShowing(true);
        // true shows the teacher camera image with a "connecting" message; false shows the desktop
        // image with a message about waiting for the teacher to start desktop sharing.
        if (teacherVideo) {
            holder.showImage(R.drawable.lc_content_type_camera_teacher);
            holder.setLoadingMsg("正在连接中...");
        } else {
            holder.showImage(R.drawable.lc_content_type_share_desktop);
            holder.setLoadingMsg("等待老师开启桌面分享...");
        }
    }

    @Override
    protected void onCloseClick() {
        // Close hides displayView and leaves only the third action visible; onRightClick reverses
        // both.
        setActionVisibility(false, false, true);
        updateClickable();
    }

    @Override
    protected void onLeftClick() {
        //nothing
    }

    @Override
    public void destroy() {
        if (holder != null) {
            holder.hide();
        }
        // presenter is not null-checked, so setPresenter must have been called before destroy.
        presenter.detachView();
    }

    @Override
    protected void onRightClick() {
        setActionVisibility(true, false, false);
        showDisplay();
    }

    @Override
    public void endApp() {
        hide();
        setShowing(false);
    }

    @Override
    public void setPresenter(DeskShareContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.attachView(this);
    }

    @Override
    protected void onShowingChanged(boolean required) {
        updateActions();
    }

    @Override
    protected void onScreenOrientationChanged(ScreenOrientation screenOrientation) {
        updateActions();
    }

    @Override
    protected void onAppSlotChanged(AppSlot appSlot) {
        // displayView takes taps only outside the main slot, so no event is posted from it while
        // it is in the main slot; the holder gets setProgressBarSize(true) in the main slot and
        // false elsewhere.
        displayView.setClickable(appSlot != AppSlot.Main);
        updateActions();
        if (appSlot == AppSlot.Main) {
            holder.setProgressBarSize(true);
        } else {
            holder.setProgressBarSize(false);
        }
    }
}
