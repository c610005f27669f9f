/*
 * Holds the current video quality level, starting at Origin, and updates it from
 * ChangeVideoQualityEvent messages that arrive over the default EventBus once registerEvents has
 * run. Each real change is rebroadcast as an OnVideoQualityChangeEvent in the changed state, so
 * listeners hear about a level only when it differs from the stored one.
 */
package com.zaltenex.edu.component.videoquality;

import com.zaltenex.edu.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.component.videoquality.model.QualityLevel;
import com.zaltenex.liveclass.component.videoquality.model.QualityState;
import com.zaltenex.liveclass.module.videoquality.message.ChangeVideoQualityEvent;
import com.zaltenex.edu.module.videoquality.message.OnVideoQualityChangeEvent;

import de.greenrobot.event.EventBus;

public class QualityComponent extends BaseComponent {

    private QualityLevel qualityLevel;

    public QualityComponent() {
        qualityLevel = QualityLevel.Origin;
    }

    public void setQualityLevel(QualityLevel qualityLevel) {
        // Setting the same level again returns here, so no duplicate change event is posted.
        if (this.qualityLevel == qualityLevel) {
            return;
        }
        this.qualityLevel = qualityLevel;
        EventBus.getDefault().post(new OnVideoQualityChangeEvent(qualityLevel, QualityState.changed));
    }

    @Override
    protected void registerEvents() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void unregisterEvents() {
        EventBus.getDefault().unregister(this);
    }

    public QualityLevel getQualityLevel() {
        return qualityLevel;
    }

    @Override
    public ComponentType getType() {
        return ComponentType.Quality;
    }

    /**
     * EventBus delivers this on the posting thread, since the handler is named onEvent.
     */
    public void onEvent(ChangeVideoQualityEvent event) {
        setQualityLevel(event.getLevel());
    }

}
