/*
 * Event carrying an integer retry kind; the nested RetryType interface declares no constants.
 */
package com.zaltenex.edu.module.activity.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class RetryClassEvent extends BaseEvent {

    public interface RetryType {

    }

    public int retryType;

    public RetryClassEvent(int retryType) {
        this.retryType = retryType;
    }
}
