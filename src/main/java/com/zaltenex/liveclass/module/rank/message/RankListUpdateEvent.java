/*
 * Bus message carrying the latest rank data string from the growth service, which is forwarded to
 * the rank view.
 */
package com.zaltenex.liveclass.module.rank.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class RankListUpdateEvent extends BaseEvent {
    private String data;

    public RankListUpdateEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
