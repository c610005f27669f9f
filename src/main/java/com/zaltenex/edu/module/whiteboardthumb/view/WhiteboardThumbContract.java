/*
 * Splits the page thumbnails between a view and a presenter: the presenter pushes the page list,
 * each page's file path and progress, and the selected page to the view. The view calls back to go
 * to, delete or retry a page by its cid, and to report or change whether the list shows.
 */
package com.zaltenex.edu.module.whiteboardthumb.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.whiteboard.FrameInfo;
import com.zaltenex.whiteboard.WhiteboardService;

import java.util.List;

/**
 * The whiteboard's page thumbnails: the view lists the pages and the presenter turns, deletes and
 * reloads them on the whiteboard.
 */
public class WhiteboardThumbContract {

    interface View extends IView<Presenter> {
        void updateFrames(List<FrameInfo> frames);

        void updateFrameState(String cid, String filePath, int progress);

        void setFrameSelected(String cid);

        void setThumbListVisible(boolean visible, boolean animation);
    }

    public interface Presenter extends IPresenter<View> {
        WhiteboardService getWhiteboardService();

        void goFrame(String cid);

        void delFrame(String cid);

        void retryPrepare(String cid);

        void notifyThumbVisible(boolean visible);

        void setThumbListVisible(boolean visible, boolean animation);
    }
}
