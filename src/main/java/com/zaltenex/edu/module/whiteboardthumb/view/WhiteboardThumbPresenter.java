/*
 * Presenter for the whiteboard thumbnail strip that keeps the current frame list and passes the
 * view's go-to, delete and retry actions to the WhiteboardService. The constructor registers a
 * suite listener that hides the strip when the class ends. It also registers a whiteboard listener
 * that pushes frame lists, load progress and the selected frame to the view, and destroy removes
 * both listeners. Frame lists are fetched only while editing is enabled. Visibility requests
 * arrive as SetWhiteboardThumbVisibleEvent through onEventMainThread, and the view's resulting
 * state is posted as OnWhiteboardThumbVisibleEvent.
 */
package com.zaltenex.edu.module.whiteboardthumb.view;

import com.zaltenex.liveclass.module.whiteboardthumb.message.OnWhiteboardThumbVisibleEvent;
import com.zaltenex.liveclass.module.whiteboardthumb.message.SetWhiteboardThumbVisibleEvent;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;
import com.zaltenex.liveclass.SuiteListener;
import com.zaltenex.liveclass.SuiteListenerImpl;
import com.zaltenex.liveclass.SuiteService;
import com.zaltenex.whiteboard.FrameInfo;
import com.zaltenex.whiteboard.WhiteboardListener;
import com.zaltenex.whiteboard.WhiteboardListenerImpl;
import com.zaltenex.whiteboard.WhiteboardService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WhiteboardThumbPresenter extends EventPresenter implements WhiteboardThumbContract.Presenter {

    private SuiteService suiteService;
    private WhiteboardService whiteboardService;

    private WhiteboardThumbContract.View view;

    /**
     * Last list fetched from the service; it starts empty, so a view attached before editing is
     * enabled shows no frames.
     */
    private List<FrameInfo> frames = new ArrayList<>();

    private WhiteboardListener whiteboardListener;
    private SuiteListener suiteListener;

    /**
     * Set only when the edit value crosses between 0 and a positive value, and gates
     * onFrameCountDidChange.
     */
    private boolean editEnabled = false;

    public WhiteboardThumbPresenter(SuiteService suiteService,
                                    WhiteboardService whiteboardService) {
        this.suiteService = suiteService;
        this.whiteboardService = whiteboardService;

        suiteListener = new SuiteListenerImpl() {
            @Override
            public void onClassEnd(int result) {
                // Both flags are false, so the strip is hidden without animation wherever the
                // event is delivered.
                EventBus.getDefault().post(new SetWhiteboardThumbVisibleEvent(false, false));
            }
        };
        this.suiteService.addListener(suiteListener);

        whiteboardListener = new WhiteboardListenerImpl() {

            @Override
            public void onFrameCountDidChange(int count) {
                // Count changes while editing is off are dropped; the list is refreshed on the
                // next switch to enabled.
                if (editEnabled) {
                    frames = WhiteboardThumbPresenter.this.whiteboardService.getFrameInfos();
                    if (view != null) {
                        view.updateFrames(frames);
                    }
                }
            }

            @Override
            public void onFrameStateUpdate(String cid, String userId, int progress) {
                // Every progress callback and frame change checks view, because it is null between
                // detachView and attachView.
                if (view != null) {
                    WhiteboardThumbPresenter.this.view.updateFrameState(cid, userId, progress);
                }
            }

            @Override
            public void onGoFrame(String currentCid, int frameIndex) {
                if (view != null) {
                    WhiteboardThumbPresenter.this.view.setFrameSelected(currentCid);
                }
            }

            @Override
            public void onWhiteboardEnableEditDidChange(int originValue, int newValue) {
                // Only a crossing matters: 0 to 2 fetches and pushes frames and then enables, 2 to
                // 0 disables, and 2 to 3 changes nothing.
                if (originValue == 0 && newValue > 0) {
                    frames = WhiteboardThumbPresenter.this.whiteboardService.getFrameInfos();
                    if (view != null) {
                        view.updateFrames(frames);
                    }
                    editEnabled = true;
                } else if (originValue != 0 && newValue == 0) {
                    editEnabled = false;
                }
            }
        };
        this.whiteboardService.addListener(whiteboardListener);
    }

    @Override
    public void delFrame(String cid) {
        whiteboardService.delFrame(cid);
    }

    @Override
    public void destroy() {
        // Listeners are removed after super.destroy() and nulled, so the service drops its
        // references to this presenter.
        super.destroy();

        suiteService.removeListener(suiteListener);
        suiteListener = null;

        whiteboardService.removeListener(whiteboardListener);
        whiteboardListener = null;
    }

    @Override
    public void detachView() {
        // Frames keep being cached while detached, so the next attachView shows the latest list.
        this.view = null;
    }

    @Override
    public WhiteboardService getWhiteboardService() {
        return whiteboardService;
    }

    @Override
    public void goFrame(String cid) {
        whiteboardService.goFrame(cid);
    }

    @Override
    public void notifyThumbVisible(boolean visible) {
        // Announces visibility on the EventBus for others; this presenter handles only the Set
        // event, not this one.
        EventBus.getDefault().post(new OnWhiteboardThumbVisibleEvent(visible));
    }

    public void onEventMainThread(SetWhiteboardThumbVisibleEvent event) {
        if (view != null) {
            view.setThumbListVisible(event.isVisible(), event.isAnimated());
        }
    }

    @Override
    public void retryPrepare(String cid) {
        whiteboardService.retryPrepare(cid);
    }

    @Override
    public void setThumbListVisible(boolean visible, boolean animation) {
        if (view != null) {
            view.setThumbListVisible(visible, animation);
        }
    }

    @Override
    public void attachView(WhiteboardThumbContract.View view) {
        this.view = view;
        // Pushes the cached frames at once, so the view passed in must be non-null and ready to
        // display them.
        this.view.updateFrames(frames);
    }
}
