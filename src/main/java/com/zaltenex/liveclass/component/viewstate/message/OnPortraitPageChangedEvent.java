/*
 * Reports the portrait page now shown. Unlike the sibling events, it is a plain object and not a
 * BaseEvent subclass.
 */
package com.zaltenex.liveclass.component.viewstate.message;

import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;

public class OnPortraitPageChangedEvent {
    private PortraitPage portraitPage;

    public OnPortraitPageChangedEvent(PortraitPage portraitPage) {
        this.portraitPage = portraitPage;
    }

    public PortraitPage getPortraitPage() {
        return portraitPage;
    }
}
