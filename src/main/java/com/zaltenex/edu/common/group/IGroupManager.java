/*
 * Callbacks a view makes when created, shown, dismissed or destroyed.
 */
package com.zaltenex.edu.common.group;

public interface IGroupManager {
    void onViewCreate(IGroupView view);
    void onViewDestroy(IGroupView view);
    void onViewShow(IGroupView view);
    void onViewDismiss(IGroupView view);
}
