/*
 * Callbacks a grouped view uses to register itself and to report when it shows or is dismissed.
 */
package com.zaltenex.liveclass.common.group;

public interface IGroupManager {
    void addView(IGroupView view);

    void removeView(IGroupView view);

    void onViewShow(IGroupView view);

    void onViewDismiss(IGroupView view);
}
