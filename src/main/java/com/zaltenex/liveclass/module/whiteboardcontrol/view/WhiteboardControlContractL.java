/*
 * MVP contract between WhiteboardControlPresenterL and its view. The view side is visible only
 * inside this package. It receives the frame type, a long permission flag set, the painting state,
 * text messages and raw whiteboard actions, plus enabled, thumbnail, undo, redo and uploading
 * states. The presenter side offers undo, redo, text edit updates, adding a blank frame and
 * uploading a list of local image paths.
 */
package com.zaltenex.liveclass.module.whiteboardcontrol.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.liveclass.component.whiteboard.model.PaintingState;

import java.util.List;

public class WhiteboardControlContractL {
    interface View extends IView<Presenter> {
        void showFrameType(int type);
        void showAuth(long permission);
        void showPaintingState(PaintingState state);
        void showMessage(String msg);

        void onWhiteboardEvent(String whiteboardId, int actionType, String param);

        void setEnabledState(boolean enabled);
        void setThumbVisible(boolean visible);
        void setUndoEnabled(boolean enabled);
        void setRedoEnabled(boolean enabled);

        /**
         * 设置上传中
         */
        void setUploading(boolean uploading);
    }

    public interface Presenter extends IPresenter<View> {
        void undo();
        void redo();

        void updateEditText(String whiteboardId, String frameId, int fontDesign);
        void addBlankFrame();

        void uploadImages(List<String> imagePaths);
    }
}
