/*
 * Turns the media service's network-quality reports for the local user into a SignalLevel. It
 * posts an OnSignalLevelChangedEvent on the event bus only when that level actually changes.
 * onInit registers the media listener and onUninit removes it, so calls must come in that order.
 */
package com.zaltenex.edu.module.signal;

import com.zaltenex.edu.CLog;
import com.zaltenex.edu.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.module.signal.message.OnSignalLevelChangedEvent;
import com.zaltenex.liveclass.module.signal.model.SignalLevel;
import com.zaltenex.edu.service.course.CourseService;
import com.zaltenex.edu.service.media.MediaListener;
import com.zaltenex.edu.service.media.MediaListenerImpl;
import com.zaltenex.edu.service.media.MediaService;

import de.greenrobot.event.EventBus;

public class SignalComponent extends BaseComponent {
    /**
     * Starts at VeryGood, so a first report of quality 1 changes nothing and posts no event.
     */
    private SignalLevel level = SignalLevel.VeryGood;
    private MediaListener mediaListener;
    private MediaService mediaService;
    /**
     * The last raw rxQuality handled. -1 lies outside the mapped 1–5 range, so the first in-range
     * report is never skipped as a repeat.
     */
    private int lastNetworkQuality = -1;

    @Override
    protected void onInit() {
        CourseService courseService = (CourseService) getService(ServiceType.Course);
        mediaService = (MediaService) getService(ServiceType.Media);
        mediaListener = new MediaListenerImpl() {
            @Override
            public void onNetworkQuality(long userId, int txQuality, int rxQuality) {
                // 更新网络状态（仅本人，userId 为 0）
                if (userId == 0L
                        && lastNetworkQuality != rxQuality) {
                    // Mapping: 1 to VeryGood, 2 to Good, 3 to Normal, 4 to Bad, 5 to VeryBad. Any
                    // other value leaves the level unchanged but is still recorded below.
                    if (rxQuality == 1) {
                        setSignalLevel(SignalLevel.VeryGood);
                    }
                    else if (rxQuality == 2) {
                        setSignalLevel(SignalLevel.Good);
                    }
                    else if (rxQuality == 3) {
                        setSignalLevel(SignalLevel.Normal);
                    }
                    else if (rxQuality == 4) {
                        setSignalLevel(SignalLevel.Bad);
                    }
                    else if (rxQuality == 5) {
                        setSignalLevel(SignalLevel.VeryBad);
                    }
                    lastNetworkQuality = rxQuality;
                }
            }
        };
        mediaService.addListener(mediaListener);
    }

    @Override
    protected void onUninit() {
        // Must match the addListener in onInit(), or the service keeps calling a component that is
        // gone.
        mediaService.removeListener(mediaListener);
        mediaListener = null;
    }

    @Override
    public ComponentType getType() {
        return ComponentType.Signal;
    }

    public SignalLevel getLevel() {
        return level;
    }

    private void setSignalLevel(SignalLevel signalLevel) {
        // Also suppresses the event when the mapped level equals the current one. For example,
        // rxQuality 1 against the initial VeryGood logs and posts nothing.
        if (level != signalLevel) {
            level = signalLevel;

            CLog.info("SignalComponent", "setSignalLevel " + signalLevel);

            EventBus.getDefault()
                    .post(new OnSignalLevelChangedEvent(level));
        }
    }
}
