/*
 * Tab bar pair: the view switches the portrait page shown, locks or unlocks the tabs, selects a
 * tab by index, toggles the unread dot and enables or disables the bar.
 */
package com.zaltenex.edu.module.tabbar.view;

import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class TabBarContract {

    interface View extends IView<Presenter> {

        /**
         * @param page 设置显示状态
         */
        void showPage(PortraitPage page);

        /**
         * @param locked 锁定/解锁
         */
        void setTabLocked(boolean locked);

        /**
         * @param tab 选择Tab
         */
        void selectTab(int tab);

        /**
         * @param show 显示红点
         */
        void setUnreadVisible(boolean show);

        void setTabBarEnabled(boolean enabled);
    }

    public interface Presenter extends IPresenter<View> {

    }
}
