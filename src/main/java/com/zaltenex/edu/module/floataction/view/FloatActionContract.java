/*
 * Declares the view and presenter interfaces for a floating action bar. The presenter drives the
 * view, which receives an enable flag for each action button, chat visibility, a badge with a show
 * flag and a count, orientation changes and a list of notices. The presenter interface adds
 * nothing beyond the generic IPresenter contract.
 */
package com.zaltenex.edu.module.floataction.view;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.liveclass.Notice;

import java.util.List;

public class FloatActionContract {

    public interface View extends IView<Presenter> {

        void setHandsUpEnabled(boolean enabled);

        void setCameraEnabled(boolean enabled);

        void setMicEnabled(boolean enabled);

        void setNoticeEnabled(boolean enabled);

        void setSettingsEnabled(boolean enabled);

        void setDrawEnabled(boolean enabled);

        void setChatEnabled(boolean enabled);

        void setChatVisible(boolean visible);

        void setBadge(boolean show, int count);

        void hide();

        void setOrientation(ScreenOrientation orientation);

        void showNotices(List<Notice> notices);
    }

    public interface Presenter extends IPresenter<View> {

    }

}
