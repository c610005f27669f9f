/*
 * Pairs the thumbnail panel's view and presenter. The presenter pushes frame lists, the selected
 * frame and panel visibility to the view. The view forwards frame navigation, deletion and final
 * visibility back.
 */
package com.zaltenex.liveclass.module.whiteboardthumb.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.whiteboard.FrameInfo;
import com.zaltenex.whiteboard.WhiteboardService;

import java.util.List;

public class WhiteboardThumbContract {

    interface View extends IView<WhiteboardThumbContract.Presenter> {

        void selectFrame(String frameId);

        void setFrames(List<FrameInfo> frames);

        void setPanelVisible(boolean visible, boolean animate);
    }

    public interface Presenter extends IPresenter<View>{

        void gotoFrame(String frameId);

        void deleteFrames(List<String> frameIds);

        void setThumbVisible(boolean visible);

        WhiteboardService getWhiteboardService();
    }
}
