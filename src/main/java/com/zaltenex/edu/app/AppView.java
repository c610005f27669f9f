/*
 * Base for one on-screen app area. It keeps its slot, type, orientation, showing flag and last
 * applied bounds; each setter acts only when the value changes and then calls a protected hook
 * (onAppSlotChanged, onScreenOrientationChanged, onShowingChanged, onLayoutSizeChanged) for
 * subclasses. A change of the showing flag also posts OnAppViewVisibilityChangedEvent, which
 * AppControl uses to rearrange slots. The constructor runs the subclass's init before inflating
 * the shared close, left and right action buttons, all hidden at first.
 */
package com.zaltenex.edu.app;

import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.liveclass.app.AppType;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaltenex.edu.R;
import com.zaltenex.liveclass.app.common.message.OnAppViewVisibilityChangedEvent;
import com.zaltenex.edu.app.common.widget.ContentButton;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.LayoutUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

public abstract class AppView extends FrameLayout {
  private ScreenOrientation screenOrientation = ScreenOrientation.None;

  /**
   * 规划APP位置
   */
  private AppSlot appSlot = AppSlot.None;

  /**
   * 强制规定APP类型
   */
  private AppType appType = AppType.None;

  private boolean showing = false;

  protected ImageView closeButton;
  protected ImageView leftButton;
  protected ContentButton rightButton;

  public void setBounds(int width, int height, int top, int leftMargin) {
    // Equal bounds skip both the layout call and the hook; because the stored values start at
    // zero, a first call with all zeros does nothing.
    if ((this.layoutWidth == width) &&
        (layoutHeight == height) &&
        (layoutTop == top) &&
        (layoutLeftMargin == leftMargin)) {
      return;
    }

    this.layoutWidth = width;
    this.layoutHeight = height;
    this.layoutTop = top;
    this.layoutLeftMargin = leftMargin;
    LayoutUtils.applyLayout(this, width, height, top, leftMargin);
    onLayoutSizeChanged(width, height);
  }

  public void onLayoutSizeChanged(int width, int height) {
  }

  protected void hide() {
    setVisibility(GONE);
  }

  protected void show() {
    setVisibility(VISIBLE);
  }

  public AppSlot getAppSlot() {
    return appSlot;
  }

  public AppType getAppType() {
    return appType;
  }

  protected int getLayoutHeight() {
    return layoutHeight;
  }

  protected int getLayoutLeftMargin() {
    return layoutLeftMargin;
  }

  protected int getLayoutWidth() {
    return layoutWidth;
  }

  private void updateClickable() {
    AppSlot slot = getAppSlot();
    // Recomputed on every slot or showing change: a view is clickable only while showing and
    // outside Main and FixedMain.
    setClickable(slot != AppSlot.Main && slot != AppSlot.FixedMain && isShowing());
  }

  public ScreenOrientation getScreenOrientation() {
    return screenOrientation;
  }

  public boolean isShowing() {
    return showing;
  }

  public void setAppSlot(AppSlot slot) {
    if (this.appSlot != slot) {
      this.appSlot = slot;
      updateClickable();
      onAppSlotChanged(slot);
    }
  }

  protected void onAppSlotChanged(AppSlot slot) {
  }

  public void setAppType(AppType appType) {
    this.appType = appType;
  }

  public void setColor(int colorId) {
    rightButton.setColor(colorId);
  }

  public void setIcon(int resId) {
    rightButton.setIcon(resId);
  }

  public void setLayout(AppLayout layout) {
    setBounds(layout.getWidth(), layout.getHeight(), layout.getTop(), layout.getLeft());
  }

  /**
   * Despite the name, this sets the close button's icon: views show it as mini in portrait and as
   * close in landscape, while the left button stays hidden or offers to open the camera.
   */
  public void setLeftButton(int resId) {
    closeButton.setImageResource(resId);
  }

  public void setScreenOrientation(ScreenOrientation screenOrientation) {
    if (this.screenOrientation != screenOrientation) {
      this.screenOrientation = screenOrientation;
      onScreenOrientationChanged(screenOrientation);
    }
  }

  protected void onScreenOrientationChanged(ScreenOrientation orientation) {
  }

  public void setShowing(boolean showing) {
    if (this.showing != showing) {
      this.showing = showing;
      updateClickable();
      onShowingChanged(showing);
      // Posted after the hook; the event carries getAppType, which stays None unless setAppType
      // was called.
      EventBus.getDefault().post(new OnAppViewVisibilityChangedEvent(getAppType(), showing));
    }
  }

  protected void onShowingChanged(boolean showing) {
  }

  protected void setActionVisibility(boolean close, boolean left, boolean right) {
    // Only closeButton is checked, because setupActions assigns all three together; before it has
    // run, as inside init, this call does nothing.
    if (null != closeButton) {
      closeButton.setVisibility(close ? VISIBLE : GONE);
      leftButton.setVisibility(left ? VISIBLE : GONE);
      rightButton.setVisibility(right ? VISIBLE : GONE);
    }
  }

  protected void setupActions() {
    // Inflated into this FrameLayout after init has added its own content, so the action buttons
    // are drawn on top of it.
    View v = LayoutInflater.from(getContext()).inflate(R.layout.lc_app_action, this, true);
    closeButton = v.findViewById(R.id.lc_app_action_close);
    closeButton.setClickable(true);
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View view) {
        // Each listener calls the overridable hook first, then reports the click to SensorsData
        // auto-tracking.
        onCloseClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });
    leftButton = v.findViewById(R.id.lc_app_action_show_left);
    leftButton.setClickable(true);
    leftButton.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View view) {
        onLeftClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });
    rightButton = v.findViewById(R.id.lc_app_action_show_right);
    rightButton.setClickable(true);
    rightButton.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View view) {
        onRightClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });
    setActionVisibility(false, false, false);
  }

  protected void onCloseClick() {
  }

  protected void onLeftClick() {
  }

  protected void onRightClick() {
  }

  /**
   * Called from the AppView constructor before a subclass's own field initializers run, so fields
   * initialized in their declarations are not yet set inside init.
   */
  public abstract void init(Context context);

  /**
   * Last bounds applied by setBounds; all zero until the first change.
   */
  private int layoutWidth;
  private int layoutHeight;
  private int layoutTop;
  private int layoutLeftMargin;

  public AppView(Context context) {
    super(context);
    init(context);
    setupActions();
  }
}
