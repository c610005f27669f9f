/*
 * params is final and public: the card's AssistData, handed over as it was received.
 */
package com.zaltenex.edu.module.activity.message;

import com.zaltenex.edu.module.assist.AssistData;
import com.zaltenex.liveclass.base.event.BaseEvent;

/**
 * Asks the class screen to open the assistant's mini program for the card.
 */
public class OpenAssistMiniprogramEvent extends BaseEvent {
    public final AssistData params;

    public OpenAssistMiniprogramEvent(AssistData params) {
        this.params = params;
    }
}
