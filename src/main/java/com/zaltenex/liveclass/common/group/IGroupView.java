/*
 * What GroupManager needs from a view: its priority, its visibility, and control over showing and
 * hiding it.
 */
package com.zaltenex.liveclass.common.group;

public interface IGroupView {
    int getGroupPriority();

    boolean isViewShowing();

    void showView();

    void hideView();
}
