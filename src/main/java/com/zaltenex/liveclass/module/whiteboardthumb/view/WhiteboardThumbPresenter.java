/*
 * Connects the whiteboard service to the thumbnail view. Whiteboard callbacks refresh the cached
 * frame list and the selection. A SetWhiteboardThumbVisibleEvent from the RxBus, handled on the
 * main thread, shows or hides the panel. Both service listeners are registered in the constructor
 * and removed only in destroy, so the view can attach and detach in between. Callbacks that arrive
 * with no view attached only update the cached frames.
 */
package com.zaltenex.liveclass.module.whiteboardthumb.view;

import com.zaltenex.edusdk.SuiteListener;
import com.zaltenex.edusdk.SuiteListenerImpl;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.module.whiteboardthumb.message.OnWhiteboardThumbVisibleEvent;
import com.zaltenex.liveclass.module.whiteboardthumb.message.SetWhiteboardThumbVisibleEvent;
import com.zaltenex.whiteboard.FrameInfo;
import com.zaltenex.whiteboard.WhiteboardListener;
import com.zaltenex.whiteboard.WhiteboardListenerImpl;
import com.zaltenex.whiteboard.WhiteboardService;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class WhiteboardThumbPresenter extends RxPresenter implements WhiteboardThumbContract.Presenter {

    private WhiteboardThumbContract.View view;
    private SuiteService suiteService;
    private WhiteboardService whiteboardService;
    private SuiteListener suiteListener;
    private WhiteboardListener whiteboardListener;
    /**
     * Starts empty and holds the last list read from the service; each newly attached view gets it
     * at once.
     */
    private List<FrameInfo> frames = new ArrayList<>();

    public WhiteboardThumbPresenter(SuiteService suiteService, WhiteboardService whiteboardService) {
        this.suiteService = suiteService;
        this.whiteboardService = whiteboardService;

        suiteListener = new SuiteListenerImpl() {
            @Override
            public void onItemUpdated(int suiteViewMode) {
                // Hides the thumbnails without animation when the suite changes the app on screen.
                RxBus.getInstance().post(new SetWhiteboardThumbVisibleEvent(false, false));
            }
        };
        this.suiteService.addListener(suiteListener);

        whiteboardListener = new WhiteboardListenerImpl() {
            @Override
            public void onFrameSelected(String frameID) {
                // The selection is forwarded only while a view is attached; unlike frames, it is
                // not cached.
                if (view != null) {
                    view.selectFrame(frameID);
                }
            }

            @Override
            public void onFramesChanged(int status) {
                // Re-reads the full list from the service on every change; the status value is not
                // used.
                frames = WhiteboardThumbPresenter.this.whiteboardService.getFrameInfos();

                if (view != null) {
                    view.setFrames(frames);
                }
            }
        };
        this.whiteboardService.addListener(whiteboardListener);

        // The subscription lasts until the observable from getObservable() emits. Events are
        // delivered on the main thread because the handler changes views.
        RxBus.getInstance().toObservable(SetWhiteboardThumbVisibleEvent.class)
                .takeUntil(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object event) {
                        updateThumbVisible((SetWhiteboardThumbVisibleEvent) event);
                    }

                    public void updateThumbVisible(SetWhiteboardThumbVisibleEvent event) {
                        if (view != null) {
                            view.setPanelVisible(event.isVisible(), event.isAnimated());
                        }
                    }
                });
    }

    @Override
    public void attachView(WhiteboardThumbContract.View view) {
        this.view = view;

        // Pushes the cached frames immediately; view is used directly, so it must not be null.
        this.view.setFrames(frames);
    }

    @Override
    public void detachView() {
        // Only the reference is cleared; the service listeners stay registered until destroy.
        this.view = null;
    }

    @Override
    public void destroy() {
        // Unregisters both listeners so the services stop calling back into this presenter.
        super.destroy();

        this.suiteService.removeListener(suiteListener);
        suiteListener = null;

        this.whiteboardService.removeListener(whiteboardListener);
        whiteboardListener = null;
    }


    @Override
    public void gotoFrame(String frameId) {
        this.whiteboardService.goFrame(frameId);
    }

    @Override
    public void deleteFrames(List<String> frameIds) {
        this.whiteboardService.delFrames(frameIds);
    }

    @Override
    public WhiteboardService getWhiteboardService() {
        return whiteboardService;
    }

    @Override
    public void setThumbVisible(boolean visible) {
        // Reports the panel's final state to other modules; it does not move the panel itself.
        RxBus.getInstance().post(new OnWhiteboardThumbVisibleEvent(visible));
    }

}
