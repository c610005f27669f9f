/*
 * Event posted when the text input dialog closes, carrying the page it was opened for, why it
 * closed, and the edit field's text at that moment.
 */
package com.zaltenex.liveclass.module.textinput.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;

public class OnTextInputCloseEvent extends BaseEvent {

    /**
     * Confirm comes from the send button with non-empty text; Cancel comes from a tap on the top
     * area or the back key.
     */
    public enum Reason {
        Confirm,
        Cancel
    }

    private Reason reason;
    private PortraitPage page;
    private String text;

    public OnTextInputCloseEvent(PortraitPage page, Reason reason, String text) {
        this.page = page;
        this.reason = reason;
        this.text = text;
    }

    public PortraitPage getPage() {
        return page;
    }

    public Reason getReason() {
        return reason;
    }

    public String getText() {
        return text;
    }
}
