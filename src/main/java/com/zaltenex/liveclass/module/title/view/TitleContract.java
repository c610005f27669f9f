/*
 * MVP contract for the title bar: the presenter supplies the class name and online count on
 * demand. The view takes pushed state through setters, plus refreshTitle, which pulls those two
 * values back.
 */
package com.zaltenex.liveclass.module.title.view;

import com.zaltenex.edusdk.Notice;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.liveclass.module.signal.model.SignalLevel;

import java.util.List;

public class TitleContract {
    public interface Presenter extends IPresenter<View> {
        String getClassName();
        int getOnlineCount();
    }

    interface View extends IView<Presenter> {
        void setSignalLevel(SignalLevel level);

        void setNotices(List<Notice> notices);

        void setDanmakuChecked(boolean checked);

        /**
         * Pulls fresh values through getClassName and getOnlineCount instead of receiving them as
         * arguments.
         */
        void refreshTitle();

        void showMarqueeNotice(List<Notice> notices);

        void setCartVisible(boolean visible);

        void hideShare();

        void setCouponVisible(boolean visible);

        void setCoursewareVisible(boolean visible);
    }
}
