/*
 * Shows feature guides one at a time in a single reusable TargetGuideDialog. showGuide queues a
 * type, and when no dialog is visible, showNextPendingGuide tries the queue in order. The canShow
 * methods work out where the arrow should point from a target button or a layout slot, then show
 * the dialog. When the dialog is dismissed, onGuideDismiss moves on to the next queued guide.
 * setPresenter must be called before destroy and before any switch guide, since both use
 * presenter.
 */
package com.zaltenex.liveclass.module.guide.view;

import android.view.View;

import com.zaltenex.ghost.utils.DisplayUtils;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.ghost.widget.guide.GuideDialog;
import com.zaltenex.ghost.widget.guide.TargetGuideDialog;
import com.zaltenex.liveclass.LiveClassActivity;
import com.zaltenex.liveclass.R;
import com.zaltenex.edu.app.AppLayout;
import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.component.viewstate.Orientation;
import com.zaltenex.liveclass.module.controlbar.message.SetControlBarVisibleEvent;
import com.zaltenex.liveclass.module.guide.model.GuideType;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 新功能引导
 * <p>
 */

public class GuideView implements GuideDialog.Callback, GuideContract.View {

    private TargetGuideDialog guideDialog;
    protected GuideContract.Presenter presenter;
    /**
     * FIFO queue of requested guides; an entry leaves it once it has been tried, whether or not it
     * could be shown.
     */
    private List<GuideType> pendingGuides = new ArrayList<>();

    private LiveClassActivity activity;
    private GroupManager groupManager;

    public GuideView(LiveClassActivity activity, GroupManager groupManager) {
        this.activity = activity;
        this.groupManager = groupManager;
    }

    public void setPresenter(GuideContract.Presenter presenter) {
        this.presenter = presenter;
        // Attaching here is what lets the presenter start sending guides to this view.
        this.presenter.attachView(this);
    }

    @Override
    public void destroy() {
        // Detaching first asks the presenter not to send further guides, and the dialog is
        // dismissed and released after that.
        this.presenter.detachView();
        activity = null;

        if (guideDialog != null) {
            guideDialog.dismiss();
            guideDialog.release();
            guideDialog = null;
        }
    }

    @Override
    public void showGuide(GuideType guideType) {
        pendingGuides.add(guideType);

        // While a guide is visible the new one just waits; it is shown when the current dialog is
        // dismissed.
        if (!isGuideShowing()) {
            showNextPendingGuide();
        }
    }

    private boolean isGuideShowing() {
        return guideDialog != null && guideDialog.isShowing();
    }

    /**
     * Tries queued guides in order and removes each one tried, up to and including the first that
     * shows. Example: in landscape, [MoreAction, Switch] with two positions drops MoreAction and
     * shows Switch. Returns whether anything was shown.
     */
    private boolean showNextPendingGuide() {
        boolean isShownGuide = false;
        List<GuideType> toRemove = new ArrayList<>();
        for (GuideType guide : pendingGuides) {
            toRemove.add(guide);

            if (canShowGuide(guide)) {
                isShownGuide = true;
                break;
            }
        }
        // Removal is deferred to this second loop, because removing inside the for-each would
        // throw ConcurrentModificationException.
        for (GuideType guide : toRemove) {
            pendingGuides.remove(guide);
        }

        return isShownGuide;
    }

    /**
     * Each canShow method shows the dialog itself as a side effect, and returns true only when it
     * did.
     */
    private boolean canShowGuide(GuideType guide) {
        if (guide == GuideType.MoreAction) {
            return canShowMoreActionGuide();
        } else if (guide == GuideType.HandUp) {
            return canShowHandUpGuide();
        } else if (guide == GuideType.Microphone) {
            return canShowMicGuide();
        } else if (guide == GuideType.Camera) {
            return canShowCameraGuide();
        } else if (guide == GuideType.Switch) {
            return canShowSwitchGuide();
        }
        return false;
    }

    private boolean canShowMoreActionGuide() {
        boolean isShown = false;

        // Only portrait has this target; in landscape the guide is dropped from the queue without
        // being shown.
        if (Orientation.isPortrait()) {
            View discussPlusButton = activity.findViewById(R.id.lc_p_discuss_plus_with_guide);
            if (discussPlusButton != null) {
                int[] screenLocation = new int[2];
                discussPlusButton.getLocationInWindow(screenLocation);

                // The arrow points at the horizontal centre of the button, using its
                // window-relative position.
                int targetX = screenLocation[0] + discussPlusButton.getWidth() / 2;
                // Y is measured up from the bottom of the long side, past the input bar plus 10dp;
                // e.g. a long side of 1920, input bar of 150 and density 3 gives 1920-150-30=1740,
                // and contentY is 1740-315=1425.
                int targetY = ViewLayout.longSide -
                        activity.getResources().getDimensionPixelOffset(R.dimen.lc_portrait_input_height) -
                        dpToPx(10);
                int contentY = targetY - dpToPx(105);
                int arrowWidth = dpToPx(20);

                // The 20dp value is passed as both the content width and the content height.
                showGuideDialog("点击\"加号\"<font color='#31b066'>展开更多功能</font>与老师互动",
                        targetX, targetY, contentY, arrowWidth, arrowWidth);
                isShown = true;
            }
        }

        return isShown;
    }

    private boolean canShowHandUpGuide() {
        boolean isShown = false;

        if (Orientation.isPortrait()) {
            // Same placement as the plus-button guide, but offset by the control bar height
            // instead of the input bar.
            View discussPlusButton = activity.findViewById(R.id.lc_p_control_btn_hand_with_guide);
            if (discussPlusButton != null) {
                int[] screenLocation = new int[2];
                discussPlusButton.getLocationInWindow(screenLocation);

                int targetX = screenLocation[0] + discussPlusButton.getWidth() / 2;
                int targetY = ViewLayout.longSide -
                        activity.getResources().getDimensionPixelOffset(R.dimen.lc_portrait_control_height) -
                        dpToPx(10);
                int contentY = targetY - dpToPx(105);
                int arrowWidth = dpToPx(20);

                showGuideDialog("点击举手<font color='#31b066'>通知老师</font>",
                        targetX, targetY, contentY, arrowWidth, arrowWidth);
                isShown = true;

                // 显示控制栏
                RxBus.getDefault().post(new SetControlBarVisibleEvent(true));
            }
        }

        return isShown;
    }

    private boolean canShowMicGuide() {
        boolean isShown = false;

        if (Orientation.isPortrait()) {
            View discussPlusButton = activity.findViewById(R.id.lc_p_control_btn_mic_with_guide);
            if (discussPlusButton != null) {
                int[] screenLocation = new int[2];
                discussPlusButton.getLocationInWindow(screenLocation);

                int targetX = screenLocation[0] + discussPlusButton.getWidth() / 2;
                int targetY = ViewLayout.longSide -
                        activity.getResources().getDimensionPixelOffset(R.dimen.lc_portrait_control_height) -
                        dpToPx(10);
                int contentY = targetY - dpToPx(105);
                int arrowWidth = dpToPx(20);

                showGuideDialog("点击<font color='#31b066'>打开</font>或<font color='#31b066'>关闭</font>麦克风",
                        targetX, targetY, contentY, arrowWidth, arrowWidth);
                isShown = true;

                // 显示控制栏
                RxBus.getDefault().post(new SetControlBarVisibleEvent(true));
            }
        }

        return isShown;

    }

    private boolean canShowCameraGuide() {
        boolean isShown = false;

        if (Orientation.isPortrait()) {
            View discussPlusButton = activity.findViewById(R.id.lc_p_control_btn_cam_with_guide);
            if (discussPlusButton != null) {
                int[] screenLocation = new int[2];
                discussPlusButton.getLocationInWindow(screenLocation);

                int targetX = screenLocation[0] + discussPlusButton.getWidth() / 2;
                int targetY = ViewLayout.longSide -
                        activity.getResources().getDimensionPixelOffset(R.dimen.lc_portrait_control_height) -
                        dpToPx(10);
                int contentY = targetY - dpToPx(105);
                int arrowWidth = dpToPx(20);

                showGuideDialog("点击<font color='#31b066'>打开</font>或<font color='#31b066'>关闭</font>摄像头",
                        targetX, targetY, contentY, arrowWidth, arrowWidth);
                isShown = true;

                // 显示控制栏
                RxBus.getDefault().post(new SetControlBarVisibleEvent(true));
            }
        }

        return isShown;
    }

    private boolean canShowSwitchGuide() {
        boolean isShown = false;

        // Uses the presenter's count, not the event, so setPresenter must have been called before.
        int positionCount = presenter.getPositionCount();
        if (positionCount > 1) {
            // The target is the second slot of the layout for the current orientation and position
            // count.
            AppLayout layout = ViewLayout.getLayout(Orientation.getOrientation(), AppSlot.Second, positionCount);

            int targetX = layout.getLeft() + layout.getWidth() / 2;
            // The arrow sits 10dp below the slot's bottom edge, and the content starts 25dp below
            // that.
            int targetY = layout.getTop() + layout.getHeight() + dpToPx(10);
            int contentY = targetY + dpToPx(25);
            int arrowWidth = dpToPx(20);

            String content = "点击小视频任意区域<font color='#31b066'>该小视频会" +
                    "与主显示区切换画面</font>";
            if (Orientation.isLandscape()) {
                // This reduces to landscapeHeight minus 20dp; e.g. a height of 1080 at density 3
                // gives 1020, passed as the content width.
                arrowWidth = ViewLayout.landscapeWidth - (ViewLayout.landscapeWidth - ViewLayout.landscapeHeight) - dpToPx(20);
            }
            showGuideDialog(content, targetX, targetY, contentY, arrowWidth, dpToPx(20));
            isShown = true;
        }

        return isShown;
    }

    private void showGuideDialog(String content,
                                 int targetX, int targetY, int contentY,
                                 int contentWidth, int contentHeight) {
        // The dialog is created once and reused for every guide; only content and positions change
        // per call, and the callback lets its dismissal drive the queue.
        if (guideDialog == null) {
            guideDialog = new TargetGuideDialog(activity);
            guideDialog.setGroupManager(groupManager);
            guideDialog.setDuration(500);
            guideDialog.setCallback(this);
        }
        guideDialog.setContent(content);
        guideDialog.setTargetPosition(targetX, targetY);
        guideDialog.setContentPosition(contentY, contentWidth, contentHeight);
        guideDialog.show();
    }

    @Override
    public boolean onGuideDismiss() {
        return showNextPendingGuide();
    }

    private int dpToPx(float dp) {
        // Converts with the activity's display metrics, so it needs activity to be non-null, which
        // stops being true after destroy.
        return DisplayUtils.dp2px(activity, dp);
    }
}
