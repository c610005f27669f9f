/*
 * A view with a priority that a group manager can show, hide and query.
 */
package com.zaltenex.edu.common.group;

public interface IGroupView {
    int getGroupPriority();
    void setGroupPriority(int priority);
    void showView();
    void hideView();
    boolean isShowingView();
}
