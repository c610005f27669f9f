/*
 * Tracks one shared signal quality level by listening on RxBus for four kinds of video network
 * reports: viewer stats, publisher stats, downlink loss and uplink loss. Each report is logged,
 * turned into a loss fraction and mapped to a SignalLevel through the same thresholds, so
 * whichever report arrived last decides the level. Only a change of level is broadcast, as
 * OnSignalLevelChangedEvent. The subscriptions start in onAttached and each ends once
 * observeEvents() emits.
 */
package com.zaltenex.liveclass.module.signal;

import android.os.Handler;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.module.signal.message.OnSignalLevelChangedEvent;
import com.zaltenex.liveclass.module.signal.message.OnVideoDownlinkPlrInfoEvent;
import com.zaltenex.liveclass.module.signal.message.OnVideoPublisherStatEvent;
import com.zaltenex.liveclass.module.signal.message.OnVideoUplinkPlrInfoEvent;
import com.zaltenex.liveclass.module.signal.message.OnVideoViewerStatEvent;
import com.zaltenex.liveclass.module.signal.model.SignalLevel;
import com.norletix.video.MediaVideoMsg;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 信号强度组件
 */
public class SignalComponent extends BaseComponent {
    private Handler handler;

    /**
     * Starts at VeryGood, so the first report posts an event only if it maps to a worse level;
     * readers get the latest value through getSignalLevel.
     */
    private SignalLevel signalLevel;

    public SignalComponent() {
        this.signalLevel = SignalLevel.VeryGood;
    }

    @Override
    protected void onAttached() {
        RxBus.getDefault().toObservable(OnVideoViewerStatEvent.class).takeUntil(observeEvents()).subscribe(new Action1<OnVideoViewerStatEvent>() {
            @Override
            public void call(OnVideoViewerStatEvent event) {
                handleViewerStat(event);
            }

            public void handleViewerStat(OnVideoViewerStatEvent event) {
                MediaVideoMsg.VideoViewerStatInfo viewerStatInfo = event.getViewerStatInfo();
                // The division below reads the viewer lossRate as parts per 10000, e.g. 3500
                // becomes 0.35 and maps to Normal.
                int conversation = viewerStatInfo.statMap.get(MediaVideoMsg.VideoViewerStatKey.conversation);
                int lossRate     = viewerStatInfo.statMap.get(MediaVideoMsg.VideoViewerStatKey.lossRate);
                int rtt          = viewerStatInfo.statMap.get(MediaVideoMsg.VideoViewerStatKey.rtt);
                int badQuality   = viewerStatInfo.statMap.get(MediaVideoMsg.VideoViewerStatKey.badQuality);
                int duration     = viewerStatInfo.statMap.get(MediaVideoMsg.VideoViewerStatKey.duration);
                CLog.info(
                        "SignalComponent",
                        "VideoViewerStatInfo , uid: " + viewerStatInfo.uid
                        + ", conversation: " + conversation
                        + ", lossRate: " + lossRate
                        + ", rtt: " + rtt
                        + ", badQuality: " + badQuality
                        + ", duration: " + duration);
                setSignalLevel(levelFromLossRate(lossRate / 10000f));
            }
        });
        RxBus.getDefault().toObservable(OnVideoPublisherStatEvent.class).takeUntil(observeEvents()).subscribe(new Action1<OnVideoPublisherStatEvent>() {
            @Override
            public void call(OnVideoPublisherStatEvent event) {
                handlePublisherStat(event);
            }

            public void handlePublisherStat(OnVideoPublisherStatEvent event) {
                MediaVideoMsg.VideoPublisherStatInfo publisherStatInfo = event.getPublisherStatInfo();
                // Same scaling as viewer stats: a publisher lossRate of 9000 gives 0.9, which maps
                // to VeryBad.
                int publishRate = publisherStatInfo.statMap.get(MediaVideoMsg.VideoPublisherStatKey.publishRate);
                int lossRate    = publisherStatInfo.statMap.get(MediaVideoMsg.VideoPublisherStatKey.lossRate);
                int rtt         = publisherStatInfo.statMap.get(MediaVideoMsg.VideoPublisherStatKey.rtt);
                CLog.info(
                        "SignalComponent",
                        "VideoPublisherStatInfo , uid: " + publisherStatInfo.uid
                        + ", publishRate: " + publishRate
                        + ", lossRate: " + lossRate
                        + ", rtt: " + rtt);
                setSignalLevel(levelFromLossRate(lossRate / 10000f));
            }
        });
        RxBus.getDefault().toObservable(OnVideoDownlinkPlrInfoEvent.class).takeUntil(observeEvents()).subscribe(new Action1<OnVideoDownlinkPlrInfoEvent>() {
            @Override
            public void call(OnVideoDownlinkPlrInfoEvent event) {
                handleDownlinkPlr(event);
            }

            public void handleDownlinkPlr(OnVideoDownlinkPlrInfoEvent event) {
                MediaVideoMsg.VideoDownlinkPlrInfo info = event.getDownlinkPlrInfo();
                CLog.info(
                        "SignalComponent",
                        "VideoDownlinkPlrInfo , appid: " + info.uid
                        + ", uid: " + info.streamType
                        + ", plr: " + info.plr);
                // plr is passed on unscaled, taken as a fraction already, e.g. 0.2 maps to Good.
                final float plr = info.plr;
                setSignalLevel(levelFromLossRate(plr));
            }
        });
        // Only this subscription moves delivery to the main thread; the other three handle events
        // on whatever thread the bus delivers them.
        RxBus.getDefault().toObservable(OnVideoUplinkPlrInfoEvent.class).takeUntil(observeEvents()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<OnVideoUplinkPlrInfoEvent>() {
            @Override
            public void call(OnVideoUplinkPlrInfoEvent event) {
                handleUplinkPlr(event);
            }

            public void handleUplinkPlr(OnVideoUplinkPlrInfoEvent event) {
                MediaVideoMsg.VideoUplinkLossRateInfo lossRateInfo = event.getUplinkLossRateInfo();
                CLog.info(
                        "SignalComponent",
                        "VideoUplinkLossRateInfo , lossRate: " + lossRateInfo.lossRate
                        + ", rtt: " + lossRateInfo.totalPackets);
                // Uplink loss is read as a percentage: 60 becomes 0.6, which maps to Bad.
                final float lossRate = (float)lossRateInfo.lossRate / 100f;
                setSignalLevel(levelFromLossRate(lossRate));
            }
        });
    }

    @Override
    protected void onDestroy() {
        cancelPendingMessages();
    }

    @Override
    public ComponentType getType() {
        return ComponentType.Signal;
    }

    /**
     * Returns the cached level without waiting for a new report; before any report it is VeryGood.
     */
    public SignalLevel getSignalLevel() {
        return signalLevel;
    }

    /**
     * Posting only on change keeps subscribers from seeing repeats: after a 0.6 report sets Bad, a
     * 0.05 report posts VeryGood, and a second 0.05 right after posts nothing.
     */
    private void setSignalLevel(SignalLevel level) {
        if (signalLevel != level) {
            signalLevel = level;
            CLog.info("SignalComponent", "setSignalLevel " + level);
            RxBus.getDefault().post(new OnSignalLevelChangedEvent(level));
        }
    }

    private void cancelPendingMessages() {
        if (handler == null)
            return;
        handler.removeMessages(1234);
    }

    /**
     * The thresholds are strict, so a boundary value falls into the better level: exactly 0.1 is
     * VeryGood, exactly 0.5 is Normal and exactly 0.85 is Bad. Values above 1 still give VeryBad,
     * and negative ones give VeryGood.
     */
    private SignalLevel levelFromLossRate(float lossRate) {
        if (lossRate > 0.85f) {                 // > 85%
            return SignalLevel.VeryBad;
        } else if (lossRate > 0.5f) {           // > 50%
            return SignalLevel.Bad;
        } else if (lossRate > 0.3f) {           // > 30%
            return SignalLevel.Normal;
        } else if (lossRate > 0.1f) {           // > 10%
            return SignalLevel.Good;
        } else {                                // <= 10%
            return SignalLevel.VeryGood;
        }
    }
}
