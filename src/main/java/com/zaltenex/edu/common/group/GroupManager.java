/*
 * Lets only the highest-priority group views stay on screen. A shown view with lower priority than
 * the current top is hidden at once; a higher one hides all current views and takes their place;
 * an equal one joins them, except at 400, where only one view is kept. When the last shown view is
 * dismissed, the highest-priority other view that is still showing, hidden but not dismissed, is
 * shown again.
 */
package com.zaltenex.edu.common.group;

import com.zaltenex.edu.CLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Also the live class's group manager, so the live class's dialogs that the edu screen shows
 * (coupon, teacher appraisal, notices, mic control) are arbitrated among themselves there.
 */
public class GroupManager extends com.zaltenex.liveclass.common.group.GroupManager implements IGroupManager {
    /**
     * Every registered view, shown or not; resume candidates come only from here.
     */
    private List<IGroupView> allViews = new ArrayList<>();
    /**
     * Views now on screen; all share one priority, so the first element gives the top priority.
     */
    private List<IGroupView> realShowViews = new ArrayList<>();

    private int getTopPriority() {
        if (realShowViews.size() > 0) {
            return realShowViews.get(0).getGroupPriority();
        } else {
            // With nothing shown the top is 0, so a new view with a negative priority is hidden
            // even on an empty screen.
            return 0;
        }
    }

    private synchronized void handleViewDismiss(IGroupView view) {
        CLog.logInfo("GroupManager", "handleViewDismiss, view: " + view.getGroupPriority());
        realShowViews.remove(view);
        CLog.logInfo("GroupManager", "handleViewDismiss, left: " + realShowViews.size());
        if (realShowViews.size() > 0) {
        } else {
            // Example: A at 300 is dismissed while B at 200 is hidden but still showing; the list
            // is now empty, B is resumed, and its show re-enters handleViewShow, which the
            // reentrant monitor allows on the same thread.
            findAndResumeNextView(view);
        }
    }

    private synchronized void handleViewShow(IGroupView view) {
        int newViewPriority = view.getGroupPriority();
        int oldViewPriority = getTopPriority();
        CLog.logInfo("GroupManager", "handleViewShow old view: " + oldViewPriority + ", new view: " + newViewPriority);
        if (newViewPriority < oldViewPriority) {
            // Example: top 300, new view 200, so the new view is hidden and not tracked.
            view.hideView();
        } else if (newViewPriority == oldViewPriority && oldViewPriority == 400
                && !containsView(view, realShowViews)) {
            // At 400 a second view is refused, but re-showing the one already listed is allowed.
            view.hideView();
        } else {
            if (newViewPriority > oldViewPriority) {
                // A higher priority replaces the whole set, so equal priorities only ever share
                // the list.
                hideAndClearRealShowViews();
            }
            addToRealShowViews(view);
        }
    }

    public void clear() {
        super.clear();
        allViews.clear();
        realShowViews.clear();
    }

    @Override
    public void onViewCreate(IGroupView view) {
        allViews.add(view);
    }

    @Override
    public void onViewDestroy(IGroupView view) {
        allViews.remove(view);
    }

    @Override
    public void onViewDismiss(IGroupView view) {
        handleViewDismiss(view);
    }

    @Override
    public void onViewShow(IGroupView view) {
        handleViewShow(view);
    }

    private void addToRealShowViews(IGroupView view) {
        CLog.logInfo("GroupManager", "addToRealShowViews");
        boolean found = false;
        for (IGroupView groupView : realShowViews) {
            if (groupView == view) {
                found = true;
                break;
            }
        }
        if (!found) {
            CLog.logInfo("GroupManager", "add to real show views: " + view.getGroupPriority());
            realShowViews.add(view);
        }
    }

    private void findAndResumeNextView(IGroupView lastView) {
        CLog.logInfo("GroupManager", "findAndResumeNextView");
        // Starting at 0 means views with priority 0 or below never raise the level above it.
        int highPriority = 0;
        for (IGroupView view : allViews) {
            if (view != lastView && view.isShowingView()) {
                int priority = view.getGroupPriority();
                if (priority > highPriority) {
                    highPriority = priority;
                }
            }
        }

        for (IGroupView view : allViews) {
            if (view != lastView && view.getGroupPriority() == highPriority) {
                if (view.isShowingView()) {
                    CLog.logInfo("GroupManager", "resume view: " + highPriority);
                    view.showView();
                    // 优先级为400的窗口只恢复一个
                    if (highPriority == 400) {
                        // Only one view is resumed at 400, matching the one-at-a-time rule in
                        // handleViewShow.
                        break;
                    }
                }
            }
        }
    }

    private boolean containsView(IGroupView view, List<IGroupView> views) {
        if (view != null && views != null) {
            for (IGroupView groupView : views) {
                if (groupView == view) {
                    return true;
                }
            }
        }
        return false;
    }

    private void hideAndClearRealShowViews() {
        CLog.logInfo("GroupManager", "hideAndClearRealShowViews");
        for (IGroupView view : realShowViews) {
            CLog.logInfo("GroupManager", "hide view: " + view.getGroupPriority());
            view.hideView();
        }
        realShowViews.clear();
    }
}
