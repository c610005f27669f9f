/*
 * Pairs the landscape whiteboard tool bar's view with its presenter. The view's calls set
 * visibility, undo and redo state, frame type, painting state, text and toasts. The view calls
 * back to the presenter to add frames, undo, redo, update text and change visibility.
 */
package com.zaltenex.edu.module.whiteboardcontrol.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.liveclass.component.whiteboard.model.PaintingState;

import java.util.List;

/**
 * The landscape whiteboard's tool bar: what its view shows and what it asks the presenter to do.
 */
public class WhiteboardControlContractL {
    public interface View extends IView<Presenter> {
        void editText(int index, String text);

        void setExtendVisible(boolean visible);

        void setFrameType(int frameType);

        void setLoadingVisible(boolean visible);

        void setPaintingState(PaintingState paintingState);

        void setRedoEnable(boolean enable);

        void setUndoEnable(boolean enable);

        void setViewVisible(boolean visible);

        void setWhiteboardControlVisible(int eventType, int[] controlVisible);

        void showWhiteboardToast(String msg);
    }

    public interface Presenter extends IPresenter<View> {
        void addBlankFrame();

        void addImageFrames(List<String> imagePaths);

        void redo();

        void undo();

        void updateText(String text, int fontSize);

        /**
         * setViewVisible and setExtendVisible appear on both sides, so a visibility change can
         * pass from view to presenter and from presenter to view.
         */
        void setViewVisible(boolean visible);

        void setExtendVisible(boolean visible);
    }
}
