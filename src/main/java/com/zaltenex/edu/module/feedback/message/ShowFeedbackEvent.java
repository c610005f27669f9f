/*
 * Event with no payload that makes FeedbackPresenter ask its view to show the feedback dialog.
 */
package com.zaltenex.edu.module.feedback.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class ShowFeedbackEvent extends BaseEvent {

    public ShowFeedbackEvent() {
        super();
    }
}
