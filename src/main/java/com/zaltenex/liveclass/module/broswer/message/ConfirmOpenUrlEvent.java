/*
 * Bus event carrying the URL that BrowserPresenter passes to its view for a confirm-to-open
 * dialog.
 */
package com.zaltenex.liveclass.module.broswer.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class ConfirmOpenUrlEvent extends BaseEvent {
    private String url;

    public ConfirmOpenUrlEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
