/*
 * Request to open the portrait text input for a page with the edit field prefilled with text;
 * TextInputPresenter receives it and shows the dialog.
 */
package com.zaltenex.liveclass.module.textinput.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;

public class OpenPortraitTextInputEvent extends BaseEvent {

    private PortraitPage page;
    private String text;

    public OpenPortraitTextInputEvent(PortraitPage page, String text) {
        this.page = page;
        this.text = text;
    }

    public PortraitPage getPage() {
        return page;
    }

    public String getText() {
        return text;
    }
}
