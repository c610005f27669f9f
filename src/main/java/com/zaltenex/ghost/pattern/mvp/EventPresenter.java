package com.zaltenex.ghost.pattern.mvp;

import de.greenrobot.event.EventBus;

/**
 * A presenter that gets its onEvent* methods called by the EventBus from creation until destroy.
 */
public class EventPresenter {

    public EventPresenter() {
        EventBus.getDefault().register(this);
    }

    public void destroy() {
        EventBus.getDefault().unregister(this);
    }
}
