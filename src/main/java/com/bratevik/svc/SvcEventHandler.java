/*
 * Decodes service-channel event bytes into typed event objects and passes each one to the owning
 * SvcImpl, which forwards them to its watchers. onEvent picks the decoder by event type code and
 * drops unknown codes. Channel-state events also go to the media layer and the log.
 */
package com.bratevik.svc;

import com.duowan.mobile.utils.YLog;
import com.bratevik.outlet.IProtoMgr;
import com.bratevik.outlet.SvcEvent;

public class SvcEventHandler {
    SvcImpl mSvc;

    SvcEventHandler(SvcImpl svc) {
        mSvc = null;
        mSvc = svc;
    }

    void onEvent(int evtType, byte[] data) {
        switch (evtType) {
            case 1:
                onSvcData(data);
                break;
            case 4:
                onChannelState(data);
                break;
            case 2:
                onSubscribeRes(data);
                break;
            case 5:
                onOperateRes(data);
                break;
            default:
                break;
        }
    }

    void onSvcData(byte[] data) {
        SvcEvent.ETSvcData pkt = new SvcEvent.ETSvcData();
        pkt.unmarshall(data);
        mSvc.sendEvent(pkt);
    }

    void onChannelState(byte[] data) {
        SvcEvent.ETSvcChannelState pkt = new SvcEvent.ETSvcChannelState();
        pkt.unmarshall(data);
        mSvc.sendEvent(pkt);

        // The media side gets the raw bytes, not the parsed packet, along with category 4 and the
        // packet's own event type.
        IProtoMgr.instance().getMedia().
                onSignal2MediaEvent(4, pkt.eventType(), data);

        YLog.info("ServiceChannel", "ServiceChannel state = " + pkt.state);
    }

    void onSubscribeRes(byte[] data) {
        SvcEvent.ETSvcSubscribeRes pkt = new SvcEvent.ETSvcSubscribeRes();
        pkt.unmarshall(data);
        mSvc.sendEvent(pkt);
    }

    void onOperateRes(byte[] data) {
        SvcEvent.ETSvcOperateRes pkt = new SvcEvent.ETSvcOperateRes();
        pkt.unmarshall(data);
        mSvc.sendEvent(pkt);
    }
};
