/*
 * Presenter that, while a view is attached, turns whiteboard permission events from the bus into
 * showing or hiding the confirmation prompt to enable whiteboard control.
 */
package com.zaltenex.edu.module.whiteboardcontrol.view;

import com.zaltenex.edu.module.whiteboardcontrol.message.WhiteboardPermissionChangedEvent;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;

public class WhiteboardControlPresenter extends EventPresenter implements WhiteboardControlContract.Presenter {

    private WhiteboardControlContract.View view;

    @Override
    public void attachView(WhiteboardControlContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(WhiteboardPermissionChangedEvent event) {
        if (view == null) {
            return;
        }
        // The prompt shows only for edit flag 0 with a positive presenter id; e.g. flag 1, or
        // presenter 0, hides it instead.
        if (event.getEnableEdit() == 0 && event.getPresenterId() > 0) {
            view.showConfirmOpenWhiteboardControl();
        } else {
            view.hideConfirmOpenWhiteboardControl();
        }
    }

}
