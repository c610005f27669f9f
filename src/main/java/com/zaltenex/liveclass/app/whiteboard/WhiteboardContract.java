/*
 * Declares the whiteboard presenter, which exposes its whiteboard service and can re-sync video,
 * and the view it drives. The view offers slot and orientation getters plus calls to show or hide
 * the board and switch among audio, video and placeholder states.
 */
package com.zaltenex.liveclass.app.whiteboard;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.whiteboard.WhiteboardService;

public class WhiteboardContract {

    public interface Presenter extends IPresenter<View> {
        WhiteboardService getWhiteboardService();
        void syncVideoPosition();
    }

    interface View extends IView<Presenter> {
        AppSlot getAppSlot();
        ScreenOrientation getScreenOrientation();
        void showAudioStop();
        void showWhiteboard();
        void hideWhiteboard();
        void setAudioPlaying(boolean isPlaying);
        void showAudioPaused();
        void showVideo(long time, long duration);
        void showVideoPlaceholder();
        void stopVideo();
    }
}
