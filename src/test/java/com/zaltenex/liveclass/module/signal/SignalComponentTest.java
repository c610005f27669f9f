/*
 * Posts one stat report of each kind to SignalComponent through RxBus and records every
 * OnSignalLevelChangedEvent. After each report it checks the level the component reports, and at
 * the end it checks how many level changes were posted.
 */
package com.zaltenex.liveclass.module.signal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norletix.video.MediaVideoMsg;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.module.signal.message.OnSignalLevelChangedEvent;
import com.zaltenex.liveclass.module.signal.message.OnVideoDownlinkPlrInfoEvent;
import com.zaltenex.liveclass.module.signal.message.OnVideoPublisherStatEvent;
import com.zaltenex.liveclass.module.signal.message.OnVideoUplinkPlrInfoEvent;
import com.zaltenex.liveclass.module.signal.message.OnVideoViewerStatEvent;
import com.zaltenex.liveclass.module.signal.model.SignalLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * The class's signal level follows the loss rate of each link report, each on its own scale: the
 * viewer's and publisher's stats in ten-thousandths, the downlink's as a fraction, the uplink's in
 * percent; a report at the same level changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SignalComponentTest {

    @Test
    public void theLevelFollowsEachLinksLossRate() {
        SignalComponent component = new SignalComponent();
        // Every service lookup resolves to null, so the component's only input here is the RxBus
        // reports.
        component.attachServices(type -> null);
        List<SignalLevel> posted = new ArrayList<>();
        Subscription levels = RxBus.getDefault().toObservable(OnSignalLevelChangedEvent.class)
                .subscribe(event -> posted.add(event.getLevel()));
        try {
            MediaVideoMsg.VideoViewerStatInfo viewer = new MediaVideoMsg.VideoViewerStatInfo();
            viewer.statMap.put(MediaVideoMsg.VideoViewerStatKey.conversation, 1);
            // 2500 ten-thousandths is a 25% loss rate, which the assertion below places at Good;
            // the other entries fill out the report.
            viewer.statMap.put(MediaVideoMsg.VideoViewerStatKey.lossRate, 2500);
            viewer.statMap.put(MediaVideoMsg.VideoViewerStatKey.rtt, 80);
            viewer.statMap.put(MediaVideoMsg.VideoViewerStatKey.badQuality, 0);
            viewer.statMap.put(MediaVideoMsg.VideoViewerStatKey.duration, 60);
            RxBus.getDefault().post(new OnVideoViewerStatEvent(viewer));
            assertEquals(SignalLevel.Good, component.getSignalLevel());

            MediaVideoMsg.VideoPublisherStatInfo publisher = new MediaVideoMsg.VideoPublisherStatInfo();
            publisher.statMap.put(MediaVideoMsg.VideoPublisherStatKey.publishRate, 500);
            // 6000 ten-thousandths, which is 60%, moves the level to Bad.
            publisher.statMap.put(MediaVideoMsg.VideoPublisherStatKey.lossRate, 6000);
            publisher.statMap.put(MediaVideoMsg.VideoPublisherStatKey.rtt, 90);
            RxBus.getDefault().post(new OnVideoPublisherStatEvent(publisher));
            assertEquals(SignalLevel.Bad, component.getSignalLevel());

            // The downlink's 0.9 is a fraction, which is 90%, and gives VeryBad.
            RxBus.getDefault().post(new OnVideoDownlinkPlrInfoEvent(new MediaVideoMsg.VideoDownlinkPlrInfo(7, 1, 0.9f)));
            assertEquals(SignalLevel.VeryBad, component.getSignalLevel());

            // The uplink's 40 is in percent and gives Normal.
            RxBus.getDefault().post(new OnVideoUplinkPlrInfoEvent(new MediaVideoMsg.VideoUplinkLossRateInfo(40, 100)));
            // The viewer, publisher and downlink levels are read right after posting, but the
            // uplink's level only after idling the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(SignalLevel.Normal, component.getSignalLevel());

            // 35% is still Normal, so no event is posted. The four posted levels are Good, Bad,
            // VeryBad and Normal.
            RxBus.getDefault().post(new OnVideoUplinkPlrInfoEvent(new MediaVideoMsg.VideoUplinkLossRateInfo(35, 100)));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(4, posted.size());
        } finally {
            levels.unsubscribe();
            component.destroy();
        }
    }
}
