/*
 * Carries the portrait page a view should switch to as a bus event. The page is set once in the
 * constructor and is only read back.
 */
package com.zaltenex.liveclass.component.viewstate.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;

public class ChangePortraitPageEvent extends BaseEvent {
    private PortraitPage portraitPage;

    public ChangePortraitPageEvent(PortraitPage portraitPage) {
        this.portraitPage = portraitPage;
    }

    public PortraitPage getPortraitPage() {
        return portraitPage;
    }
}
