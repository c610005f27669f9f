/*
 * An abstract base for each app pane: subclasses build their content in initView and react through
 * the empty hook methods. It caches its bounds, orientation, slot and showing flag, and acts only
 * when a new value differs. Changing the showing flag posts OnAppViewVisibilityChangedEvent, which
 * AppControl uses to add the pane's type to the slots or remove it. The slot and the showing flag
 * together decide whether the pane takes clicks. An action bar of three buttons is inflated over
 * the content and starts hidden.
 */
package com.zaltenex.liveclass.app;

import com.zaltenex.edu.app.AppLayout;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.LayoutUtils;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.common.message.OnAppViewVisibilityChangedEvent;
import com.zaltenex.liveclass.app.common.widget.ContentButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class AppView extends FrameLayout {

    /**
     * The four bounds start at 0 and are compared in setBounds to skip repeated layouts.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;

    private ScreenOrientation orientation = ScreenOrientation.None;
    private AppType appType = AppType.None;
    private AppSlot appSlot = AppSlot.None;

    private boolean showing = false;

    protected ImageView closeButton;
    protected ImageView showLeftButton;
    protected ContentButton showRightButton;

    /**
     * initView runs inside this constructor, before a subclass's own field initializers and before
     * initButtons. Because the action buttons are added after the content, FrameLayout draws them
     * on top.
     */
    public AppView(Context context) {
        super(context);

        initView(context);
        initButtons();
    }

    public void setLayout(AppLayout layout) {
        setBounds(layout.getWidth(), layout.getHeight(), layout.getTop(), layout.getLeft());
    }

    /**
     * The four values go to LayoutUtils.applyLayout in the order received, and the first two go to
     * onContentSizeChanged; callers in this code pass getWidth, getHeight, getTop and getLeft of
     * an AppLayout. A first call with four zeros changes nothing, because the fields already hold
     * 0.
     */
    public void setBounds(int left, int top, int right, int bottom) {
        if (this.left == left &&
                this.top == top &&
                this.right == right &&
                this.bottom == bottom) {
            return;
        }

        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        LayoutUtils.applyLayout(this, this.left, this.top, this.right, this.bottom);

        onContentSizeChanged(this.left, this.top);
    }

    public abstract void initView(Context context);

    public boolean isShowing() {
        return showing;
    }

    /**
     * Setting the same value does nothing and posts no event. The event carries getAppType, so
     * setAppType has to be called first; an event for None leaves AppControl's slots unchanged.
     */
    public void setShowing(boolean showing) {
        if (this.showing != showing) {
            this.showing = showing;
            updateClickable();
            onShowingChanged(showing);

            RxBus.getInstance().post(new OnAppViewVisibilityChangedEvent(getAppType(), showing));
        }
    }

    /**
     * show and hide change only the Android visibility, not the showing flag, so they post no
     * event and do not affect clickability.
     */
    protected void show() {
        setVisibility(VISIBLE);
    }

    protected void hide() {
        setVisibility(GONE);
    }

    public ScreenOrientation getScreenOrientation() {
        return orientation;
    }

    public void setScreenOrientation(ScreenOrientation orientation) {
        if (this.orientation != orientation) {
            this.orientation = orientation;
            onScreenOrientationChanged(orientation);
        }
    }

    public AppType getAppType() {
        return appType;
    }

    public void setAppType(AppType appType) {
        this.appType = appType;
    }

    public AppSlot getAppSlot() {
        return appSlot;
    }

    public void setAppSlot(AppSlot appSlot) {
        if (this.appSlot != appSlot) {
            this.appSlot = appSlot;
            updateClickable();
            onAppSlotChanged(appSlot);
        }
    }

    /**
     * Only views in a side slot and currently showing take clicks; refreshed when the slot or
     * showing changes.
     */
    private void updateClickable() {
        AppSlot slot = getAppSlot();
        // Slot None also passes this test, so a showing pane without a slot is clickable too.
        setClickable(slot != AppSlot.Main && slot != AppSlot.FixedMain && isShowing());
    }

    public void setColor(int color) {
        showRightButton.setColor(color);
    }

    public void setIcon(int icon) {
        showRightButton.setIcon(icon);
    }

    public void setLeftButton(int resId) {
        closeButton.setImageResource(resId);
    }

    protected void setButtonsVisible(boolean closeVisible, boolean leftVisible, boolean rightVisible) {
        // Before initButtons has run, for example when a subclass calls this from initView, the
        // buttons are still null and the call is skipped.
        if (closeButton != null) {
            closeButton.setVisibility(closeVisible ? VISIBLE : GONE);
            showLeftButton.setVisibility(leftVisible ? VISIBLE : GONE);
            showRightButton.setVisibility(rightVisible ? VISIBLE : GONE);
        }
    }

    protected void initButtons() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing this as the root with attachToRoot set to true adds the action layout as
        // children of the pane, so root is the pane itself.
        View root = inflater.inflate(R.layout.lc_app_action, this, true);

        closeButton = (ImageView) root.findViewById(R.id.lc_app_action_close);
        closeButton.setClickable(true);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onCloseClick();
                // Each listener runs the subclass hook first and then reports the click to the
                // Sensors Data tracker.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        showLeftButton = (ImageView) root.findViewById(R.id.lc_app_action_show_left);
        showLeftButton.setClickable(true);
        showLeftButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onShowLeftClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        showRightButton = (ContentButton) root.findViewById(R.id.lc_app_action_show_right);
        showRightButton.setClickable(true);
        showRightButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onShowRightClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // All three buttons start hidden; subclasses reveal them through setButtonsVisible.
        setButtonsVisible(false, false, false);
    }

    protected void onScreenOrientationChanged(ScreenOrientation orientation) {
    }

    protected void onAppSlotChanged(AppSlot slot) {
    }

    protected void onShowingChanged(boolean newShowing) {
    }

    /**
     * Receives the first two values from setBounds, which are getWidth and getHeight when the
     * bounds came from an AppLayout.
     */
    public void onContentSizeChanged(int width, int height) {
    }

    protected void onCloseClick() {

    }

    protected void onShowLeftClick() {

    }

    protected void onShowRightClick() {

    }
}
