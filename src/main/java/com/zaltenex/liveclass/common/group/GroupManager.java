/*
 * Decides by priority which registered views may show at once. When a view reports that it has
 * shown, it is hidden if a higher priority is already up. If its priority is higher, it replaces
 * all shown views; if equal, it joins them, except that only one full-screen view may show. When
 * the last shown view is dismissed, the highest-priority other view still reporting itself showing
 * is shown again. All entries in shownViews share one priority, so the first one gives the current
 * top.
 */
package com.zaltenex.liveclass.common.group;

import com.zaltenex.liveclass.CLog;

import java.util.ArrayList;
import java.util.List;

public class GroupManager implements IGroupManager {
    /**
     * Views at exactly this priority exclude each other; a second one arriving while one is shown
     * is hidden.
     */
    private static final int FULL_SCREEN_DIALOG_PRIORITY = 400;

    private List<IGroupView> allViews = new ArrayList<>();
    private List<IGroupView> shownViews = new ArrayList<>();

    public void clear() {
        allViews.clear();
        shownViews.clear();
    }

    @Override
    public void addView(IGroupView view) {
        allViews.add(view);
    }

    @Override
    public void removeView(IGroupView view) {
        allViews.remove(view);
    }

    @Override
    public void onViewShow(IGroupView view) {
        handleViewShow(view);
    }

    @Override
    public void onViewDismiss(IGroupView view) {
        handleViewDismiss(view);
    }

    private synchronized void handleViewShow(IGroupView view) {
        int newPriority = view.getGroupPriority();
        int oldPriority = getTopPriority();
        CLog.debug("GroupManager", "handleViewShow old view: " + oldPriority + ", new view: " + newPriority);
        // For example, with a 200 view shown, a 100 view is hidden at once, a 300 view hides the
        // 200 one and becomes the only shown view, and another 200 view joins the existing one.
        if (newPriority < oldPriority) {
            // 新优先级低，直接隐藏新视图
            view.hideView();
            return;
        } else if (newPriority == oldPriority && newPriority == FULL_SCREEN_DIALOG_PRIORITY && !containsView(view, shownViews)) {
            // 同级的全屏视图，仅一个能显示
            view.hideView();
            return;
        } else if (newPriority > oldPriority) {
            // 更高优先级的视图出现，隐藏当前显示的视图
            hideAndClearShownViews();
        }

        addToRealShowViews(view);
    }

    private synchronized void handleViewDismiss(IGroupView view) {
        CLog.debug("GroupManager", "handleViewDismiss, view: " + view.getGroupPriority());
        // Removing a view that was never added, such as one hidden when it showed, does nothing;
        // if the list is empty afterwards, the resume step still runs.
        shownViews.remove(view);

        CLog.debug("GroupManager", "handleViewDismiss, left: " + shownViews.size());
        if (shownViews.size() <= 0) {
            findAndResumeNextView(view);
        }
    }

    private void addToRealShowViews(IGroupView showView) {
        CLog.debug("GroupManager", "addToRealShowViews");
        boolean find = false;
        for (IGroupView shownView : shownViews) {
            // Compared by identity, so a view reported as shown more than once is listed only
            // once.
            if (shownView == showView) {
                find = true;
                break;
            }
        }
        if (!find) {
            CLog.debug("GroupManager", "add to real show views: " + showView.getGroupPriority());
            shownViews.add(showView);
        }
    }

    private void hideAndClearShownViews() {
        CLog.debug("GroupManager", "hideAndClearRealShowViews");

        for (IGroupView view : shownViews) {
            CLog.debug("GroupManager", "hide view: " + view.getGroupPriority());
            view.hideView();
        }
        shownViews.clear();
    }

    private int getTopPriority() {
        if (shownViews.size() > 0) {
            return shownViews.get(0).getGroupPriority();
        } else {
            // An empty list counts as priority 0, so while nothing is shown any view of priority 0
            // or more shows, and a negative one is hidden.
            return 0;
        }
    }

    /**
     * Two passes: first find the highest priority among the other views still reporting themselves
     * showing, then call showView on each view at that priority. For GroupDialog views, showView
     * re-enters handleViewShow on the same thread, which the reentrant lock allows.
     */
    private void findAndResumeNextView(IGroupView excludeView) {
        CLog.debug("GroupManager", "findAndResumeNextView");

        // max starts at 0, so negative priorities are never resumed. Views at 0 are resumed only
        // when nothing higher is still showing.
        int max = 0;
        for (IGroupView view : allViews) {
            if (view != excludeView && view.isViewShowing() && view.getGroupPriority() > max) {
                max = view.getGroupPriority();
            }
        }
        for (IGroupView view : allViews) {
            if (view != excludeView && view.getGroupPriority() == max && view.isViewShowing()) {
                CLog.debug("GroupManager", "resume view: " + max);
                view.showView();
                // At the full-screen priority only the first matching view is resumed, which keeps
                // the one-full-screen rule.
                if (max == FULL_SCREEN_DIALOG_PRIORITY) {
                    break;
                }
            }
        }
    }

    private boolean containsView(IGroupView target, List<IGroupView> views) {
        if (target != null && views != null) {
            for (IGroupView view : views) {
                if (view == target) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }
}
