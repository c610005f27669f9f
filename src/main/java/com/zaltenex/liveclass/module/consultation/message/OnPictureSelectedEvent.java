/*
 * Carries a picture selection over the event bus: the portrait page it came from, the chosen file
 * paths and the quality flag. The consultation presenter acts only on events whose page is
 * Consultation.
 */
package com.zaltenex.liveclass.module.consultation.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;

import java.util.List;

public class OnPictureSelectedEvent extends BaseEvent {
    private PortraitPage page;
    private List<String> paths;
    private boolean highQuality;

    public OnPictureSelectedEvent(PortraitPage page, List<String> paths, boolean highQuality) {
        this.page = page;
        this.paths = paths;
        this.highQuality = highQuality;
    }

    public PortraitPage getPage() {
        return page;
    }

    public List<String> getPaths() {
        return paths;
    }

    public boolean isHighQuality() {
        return highQuality;
    }
}
