/*
 * Shows onboarding guides one at a time in a single reused TargetGuideDialog that points at a
 * control. showGuide adds a type to a pending list and starts the display when no dialog is
 * showing. When the dialog is dismissed, its callback moves on to the next pending type. Each
 * type's show method finds its target button, or computes the second video slot with ViewLayout,
 * and returns false when the target cannot be shown; such types are dropped from the list, not
 * retried.
 */
package com.zaltenex.edu.module.guide.view;

import android.view.View;

import com.zaltenex.edu.EduActivity;
import com.zaltenex.edu.R;
import com.zaltenex.edu.app.AppLayout;
import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.edu.app.ViewLayout;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.liveclass.component.viewstate.Orientation;
import com.zaltenex.liveclass.module.controlbar.message.SetControlBarVisibleEvent;
import com.zaltenex.liveclass.module.guide.model.GuideType;
import com.zaltenex.ghost.utils.DisplayUtils;
import com.zaltenex.ghost.widget.guide.GuideDialog;
import com.zaltenex.ghost.widget.guide.TargetGuideDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GuideView implements GuideContract.View, GuideDialog.Callback {

    protected GuideContract.Presenter presenter;

    private EduActivity activity;

    private TargetGuideDialog guideDialog;
    private GroupManager groupManager;

    /**
     * Pending guides in request order. Entries leave the list once tried, whether or not they were
     * shown.
     */
    private List<GuideType> pendingGuides = new ArrayList<>();

    public GuideView(EduActivity activity, GroupManager groupManager) {
        this.activity = activity;
        this.groupManager = groupManager;
    }

    @Override
    public void setPresenter(GuideContract.Presenter presenter) {
        this.presenter = presenter;
        // Attaching here lets the presenter call showGuide as soon as its events arrive.
        this.presenter.attachView(this);
    }

    @Override
    public void destroy() {
        // Detached first so the presenter stops sending guides before the dialog and activity go
        // away.
        this.presenter.detachView();
        activity = null;

        if (guideDialog != null) {
            guideDialog.dismiss();
            guideDialog.release();
            guideDialog = null;
        }
    }

    @Override
    public boolean onGuideDismiss() {
        // Returns true only when a further pending guide was shown.
        return showNextGuide();
    }

    @Override
    public void showGuide(GuideType type) {
        pendingGuides.add(type);
        // If a guide is already on screen, the new type waits until onGuideDismiss pulls it.
        if (!isShowing()) {
            showNextGuide();
        }
    }

    /**
     * 根据配置信息显示引导
     */
    private boolean showNextGuide() {
        // Tried types are collected and removed after the loop, because removing during the
        // for-each would throw ConcurrentModificationException. For the list [Camera, Switch,
        // Mic], if Camera fails and Switch shows, both are removed and Mic waits for the next
        // dismiss.
        List<GuideType> showing = new ArrayList<>();
        boolean show = false;

        for (GuideType type : pendingGuides) {
            showing.add(type);

            if (tryShowGuide(type)) {
                show = true;
                break;
            }
        }

        // 移除并显示或未显示的引导
        for (GuideType type : showing) {
            pendingGuides.remove(type);
        }

        return show;
    }

    private boolean tryShowGuide(GuideType type) {
        if (type == GuideType.MoreAction) {
            return showMoreActionGuide();
        } else if (type == GuideType.HandUp) {
            return showHandUpGuide();
        } else if (type == GuideType.Microphone) {
            return showMicGuide();
        } else if (type == GuideType.Camera) {
            return showCameraGuide();
        } else if (type == GuideType.Switch) {
            return showSwitchGuide();
        }

        // Types with no handler are reported as not shown and so are discarded.
        return false;
    }

    /**
     * 显示 摄像头引导
     */
    private boolean showCameraGuide() {
        boolean show = false;

        // Only the portrait layout has these buttons, so in landscape the guide is dropped.
        if (Orientation.isPortrait()) {
            View btn = activity.findViewById(R.id.lc_p_control_btn_cam_with_guide);
            if (btn != null) {
                int location[] = new int[2];
                btn.getLocationInWindow(location);
                // The pointer targets the button's horizontal centre and a point 10dp above the
                // top of the bottom control bar. Example: long side 1920, bar 150px, 10dp = 30px
                // gives y = 1740; with 105dp = 315px the line ends at 1425.
                int x = location[0] + (btn.getWidth() / 2);
                int y = ViewLayout.screenLongSide
                        - activity.getResources().getDimensionPixelOffset(R.dimen.lc_portrait_control_height)
                        - dpToPx(10f);
                final int LINE_LENGTH = dpToPx(105f);
                final int CONTENT_PADDING = dpToPx(20f);
                String content = "点击<font color='#31b066'>打开</font>或<font color='#31b066'>关闭</font>摄像头";
                show = true;
                showTargetGuide(content, x, y, y - LINE_LENGTH, CONTENT_PADDING, CONTENT_PADDING);
                // Makes the control bar visible so the button the guide points at is on screen.
                EventBus.getDefault().post(new SetControlBarVisibleEvent(true));
            }
        }

        return show;
    }

    /**
     * 显示 举手引导
     */
    private boolean showHandUpGuide() {
        boolean show = false;

        if (Orientation.isPortrait()) {
            View btn = activity.findViewById(R.id.lc_p_control_btn_hand_with_guide);
            if (btn != null) {
                int location[] = new int[2];
                btn.getLocationInWindow(location);
                int x = location[0] + (btn.getWidth() / 2);
                int y = ViewLayout.screenLongSide
                        - activity.getResources().getDimensionPixelOffset(R.dimen.lc_portrait_control_height)
                        - dpToPx(10f);
                final int LINE_LENGTH = dpToPx(105f);
                final int CONTENT_PADDING = dpToPx(20f);
                String content = "点击举手<font color='#31b066'>通知老师</font>";
                show = true;
                showTargetGuide(content, x, y, y - LINE_LENGTH, CONTENT_PADDING, CONTENT_PADDING);
                EventBus.getDefault().post(new SetControlBarVisibleEvent(true));
            }
        }

        return show;
    }

    /**
     * 显示 麦克风引导
     */
    private boolean showMicGuide() {
        boolean show = false;

        if (Orientation.isPortrait()) {
            View btn = activity.findViewById(R.id.lc_p_control_btn_mic_with_guide);
            if (btn != null) {
                int location[] = new int[2];
                btn.getLocationInWindow(location);
                int x = location[0] + (btn.getWidth() / 2);
                int y = ViewLayout.screenLongSide
                        - activity.getResources().getDimensionPixelOffset(R.dimen.lc_portrait_control_height)
                        - dpToPx(10f);
                final int LINE_LENGTH = dpToPx(105f);
                final int CONTENT_PADDING = dpToPx(20f);
                String content = "点击<font color='#31b066'>打开</font>或<font color='#31b066'>关闭</font>麦克风";
                show = true;
                showTargetGuide(content, x, y, y - LINE_LENGTH, CONTENT_PADDING, CONTENT_PADDING);
                EventBus.getDefault().post(new SetControlBarVisibleEvent(true));
            }
        }

        return show;
    }

    private boolean showMoreActionGuide() {
        boolean show = false;

        if (Orientation.isPortrait()) {
            View btn = activity.findViewById(R.id.lc_p_discuss_plus_with_guide);
            if (btn != null) {
                int location[] = new int[2];
                btn.getLocationInWindow(location);
                int x = location[0] + (btn.getWidth() / 2);
                // Measured against the portrait input bar rather than the control bar, since the
                // plus button sits there; no control-bar event is posted.
                int y = ViewLayout.screenLongSide
                        - activity.getResources().getDimensionPixelOffset(R.dimen.lc_portrait_input_height)
                        - dpToPx(10f);
                final int LINE_LENGTH = dpToPx(105f);
                final int CONTENT_PADDING = dpToPx(20f);
                String content = "点击\"加号\"<font color='#31b066'>展开更多功能</font>与老师互动";
                show = true;
                showTargetGuide(content, x, y, y - LINE_LENGTH, CONTENT_PADDING, CONTENT_PADDING);
            }
        }

        return show;
    }

    private boolean showSwitchGuide() {
        boolean show = false;

        // This relies on the presenter's count; with one display or none, the guide is discarded.
        int count = presenter.getDisplayCount();
        if (count > 1) {
            AppLayout layout = ViewLayout.computeLayout(Orientation.getOrientation(), AppSlot.Second, count);

            // The target point is 10dp below the bottom centre of the second slot, and the line is
            // drawn downward from it (y + lineLength), not upward as in the button guides.
            int x = layout.getLeft() + layout.getWidth() / 2;
            int y = layout.getTop() + layout.getHeight() + dpToPx(10);
            String content = "点击小视频任意区域<font color='#31b066'>该小视频会与主显示区切换画面</font>";
            int lineLength = dpToPx(25);
            int paddingLeft = dpToPx(20);
            int paddingRight = paddingLeft;
            if (Orientation.isLandscape()) {
                // This reduces to landscapeHeight minus 20dp; with a 1920x1080 landscape and 20dp
                // = 60px, paddingLeft is 1020.
                paddingLeft = ViewLayout.landscapeWidth -
                        (ViewLayout.landscapeWidth - ViewLayout.landscapeHeight) -
                        dpToPx(20);
            }
            show = true;
            showTargetGuide(content, x, y, y + lineLength, paddingLeft, paddingRight);
        }

        return show;
    }

    private boolean isShowing() {
        return guideDialog != null && guideDialog.isShowing();
    }

    private void showTargetGuide(String content, int x, int y, int lineY, int paddingLeft, int paddingRight) {
        // Created lazily once and reused for every guide. It is registered with the group manager
        // at priority 500, with this view as callback so a dismiss triggers the next guide.
        if (guideDialog == null) {
            guideDialog = new TargetGuideDialog(activity);
            guideDialog.setGroupManager(groupManager);
            guideDialog.setGroupPriority(500);
            guideDialog.setCallback(this);
        }

        guideDialog.setContent(content);
        guideDialog.setTargetPosition(x, y);
        guideDialog.setLayoutMargins(lineY, paddingLeft, paddingRight);
        guideDialog.show();
    }

    private int dpToPx(float dp) {
        // Needs the activity, so it cannot be used after destroy has cleared it.
        return DisplayUtils.dip2px(activity, dp);
    }
}
