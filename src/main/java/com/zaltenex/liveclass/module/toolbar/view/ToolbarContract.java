/*
 * Contract between the portrait toolbar view and its presenter. The presenter pushes signal level,
 * video quality, the quality panel and download visibility into the view, and the view asks
 * whether sharing is enabled.
 */
package com.zaltenex.liveclass.module.toolbar.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.liveclass.component.videoquality.model.QualityLevel;
import com.zaltenex.liveclass.module.signal.model.SignalLevel;

public class ToolbarContract {
    public interface View extends IView<Presenter> {
        void showSignalLevel(SignalLevel level);
        void showQualityLevel(QualityLevel level);
        void showQualityPanel();
        void setDownloadVisible(boolean visible);
    }

    public interface Presenter extends IPresenter<View> {
        boolean isShareEnabled();
    }
}
