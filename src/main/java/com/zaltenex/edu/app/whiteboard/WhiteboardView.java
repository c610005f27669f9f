/*
 * An Android app panel that hosts the whiteboard drawing surface (a GloveView with one sub-view),
 * a clickable display overlay and an AppHolder showing loading or login failure. init must run
 * before setPresenter, because setPresenter hands the glove view and sub-view to the whiteboard
 * service. init registers this view on the event bus, and destroy unregisters it and detaches the
 * presenter. beginApp and endApp toggle the panel, overlay, showing flag and surface together,
 * while updateActions picks the action buttons from the slot, orientation and overlay visibility.
 * Activity resume and stop events show and hide the glove, and slot changes are broadcast on the
 * bus.
 */
package com.zaltenex.edu.app.whiteboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltenex.edu.CLog;
import com.zaltenex.edu.R;
import com.zaltenex.edu.app.AppHolder;
import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.liveclass.app.AppType;
import com.zaltenex.edu.app.AppView;
import com.zaltenex.edu.app.ViewLayout;
import com.zaltenex.liveclass.app.common.message.ChangeMainDisplayEvent;
import com.zaltenex.edu.module.activity.message.OnEduActivityEvent;
import com.zaltenex.liveclass.module.whiteboardcontrol.message.OnWhiteboardAppSlotChangedEvent;
import com.zaltenex.ghost.model.ActivityEvent;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.glove.GloveSubView;
import com.zaltenex.glove.GloveView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

public class WhiteboardView extends AppView implements WhiteboardContract.View {

    private WhiteboardContract.Presenter presenter;

    private View displayView;
    private GloveView gloveView;
    private GloveSubView gloveSubView;
    private AppHolder holder;

    public WhiteboardView(Context context) {
        super(context);
        setColor(getResources().getColor(R.color.lc_color_teacher));
        setIcon(R.drawable.lc_btn_content_wb);
        setLeftButton(R.drawable.lc_app_action_mini);
    }

    /**
     * INVISIBLE rather than GONE keeps the surface's layout space while it is hidden.
     */
    private void setSurfaceVisible(boolean visibility) {
        if (gloveView != null) {
            if (visibility) {
                gloveView.setVisibility(VISIBLE);
            } else {
                gloveView.setVisibility(INVISIBLE);
            }
        }
    }

    private void hideDisplay() {
        displayView.setVisibility(GONE);
    }

    private boolean isDisplayShown() {
        return displayView.getVisibility() == VISIBLE;
    }

    private void showDisplay() {
        displayView.setVisibility(VISIBLE);
    }

    /**
     * Actions appear only outside the main slot in portrait: the first flag while the overlay is
     * shown, the third while it is hidden.
     */
    private void updateActions() {
        if (getAppSlot() == AppSlot.Main) {
            setActionVisibility(false, false, false);
        } else if (getScreenOrientation() == ScreenOrientation.Landscape) {
            setActionVisibility(false, false, false);
        } else if (isDisplayShown()) {
            setActionVisibility(true, false, false);
        } else {
            setActionVisibility(false, false, true);
        }
    }


    @Override
    public void beginApp() {
        // Panel, overlay, showing flag and surface are switched together; endApp reverses the same
        // four steps.
        show();
        showDisplay();
        setShowing(true);
        setSurfaceVisible(true);
    }

    @Override
    protected void onRightClick() {
        // Gives the same actions updateActions chooses for a shown overlay in portrait;
        // onCloseClick is its mirror.
        setActionVisibility(true, false, false);
        showDisplay();
    }

    @Override
    protected void onLeftClick() {
    }

    @Override
    protected void onShowingChanged(boolean isShowing) {
        updateActions();
    }

    @Override
    protected void onCloseClick() {
        setActionVisibility(false, false, true);
        hideDisplay();
    }

    @Override
    protected void onScreenOrientationChanged(ScreenOrientation orientation) {
        // Actions are computed before the overlay is shown, so in portrait they follow the
        // overlay's earlier visibility.
        updateActions();
        showDisplay();
    }

    @Override
    protected void onAppSlotChanged(AppSlot slot) {
        // In the main slot the overlay stops taking clicks, so it no longer posts a main display
        // change, and the holder sizes its progress bar for the main slot.
        displayView.setClickable(slot != AppSlot.Main);
        updateActions();
        holder.setProgressBarSize(slot == AppSlot.Main);
    }

    @Override
    public void destroy() {
        if (holder != null) {
            holder.hide();
        }
        // Needs setPresenter to have run, since presenter is dereferenced without a check.
        presenter.detachView();
        EventBus.getDefault().unregister(this);
        if (gloveView != null) {
            gloveView.onDestroy();
        }
        gloveView = null;
    }

    @Override
    public void onLayoutSizeChanged(int width, int height) {
        if (gloveView != null) {
            // The sub-view is resized to the new size; while showing, the surface is hidden when
            // the left margin equals ViewLayout.landscapeWidth, and otherwise an invisible surface
            // is shown again.
            gloveSubView.resize(width, height);
            if (isShowing()) {
                if (getLayoutLeftMargin() == ViewLayout.landscapeWidth
                        && gloveView.getVisibility() == VISIBLE) {
                    setSurfaceVisible(false);
                } else if (gloveView.getVisibility() == INVISIBLE) {
                    setSurfaceVisible(true);
                }
            }
        }
    }

    @Override
    public void setPresenter(WhiteboardContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);

        // gloveView and gloveSubView are set in init, so that must run first.
        this.presenter.getWhiteboardService().setWhiteboardView(gloveView, gloveSubView);
    }

    @Override
    public void init(Context context) {
        setAppType(AppType.Other);
        CLog.info("LC:WhiteboardView", "onCreateView");
        // attachToRoot is true, so root is this view and the lookups below search its children.
        View root = LayoutInflater.from(context).inflate(R.layout.lc_app_whiteboard, this, true);

        displayView = root.findViewById(R.id.lc_app_wb_display);
        displayView.setClickable(true);
        // A click asks for this app type in the main display and retries login if the last attempt
        // failed.
        displayView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                EventBus.getDefault().post(new ChangeMainDisplayEvent(getAppType()));
                presenter.loginWhiteboardService();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder = (AppHolder) root.findViewById(R.id.lc_app_wb_holder);
        holder.setRetryClick(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                presenter.loginWhiteboardService();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        gloveView = (GloveView) root.findViewById(R.id.lc_app_wb_glove);

        // Message the holder shows while loading.
        holder.setLoadingMsg("等待老师打开PPT...");

        int width = ViewLayout.landscapeWidth;
        int height = ViewLayout.landscapeHeight;
        CLog.infoFormat("LC:WhiteboardView", "create whiteboard view width:%d, height:%d", width, height);
        // The sub-view starts at the origin with landscape dimensions; onLayoutSizeChanged resizes
        // it later.
        gloveSubView = gloveView.createSubView(0, 0, width, height);

        // The panel starts hidden until beginApp.
        setVisibility(INVISIBLE);
        setSurfaceVisible(false);

        // Registration comes last, so bus events arrive only after every field is set.
        EventBus.getDefault().register(this);
    }

    public void updateClickable() {
        // Called on activity resume; any exception from showing the glove is logged as a warning
        // instead of propagating.
        try {
            if (gloveView != null) {
                gloveView.show();
            }
        } catch (Exception e) {
            CLog.warn("LC:WhiteboardView", "show fail: " + e.getMessage());
        }
    }

    public void hideGlove() {
        if (gloveView != null) {
            gloveView.hide();
        }
    }

    @Override
    public void showLoading() {
        holder.show();
    }

    @Override
    public void hideLoading() {
        holder.hide();
    }

    @Override
    public void showLoginFail() {
        holder.showFailure();
    }

    @Override
    public void endApp() {
        hide();
        hideDisplay();
        setShowing(false);
        setSurfaceVisible(false);
    }

    public void onEventMainThread(OnEduActivityEvent event) {
        // Only RESUME and STOP are handled; other activity events are ignored.
        if (event.getActivityEvent() == ActivityEvent.RESUME) {
            updateClickable();
        } else if (event.getActivityEvent() == ActivityEvent.STOP) {
            hideGlove();
        }
    }

    @Override
    public void setAppSlot(AppSlot slot) {
        super.setAppSlot(slot);
        // The new slot is broadcast after the superclass call.
        EventBus.getDefault().post(new OnWhiteboardAppSlotChangedEvent(slot));
    }
}
