/*
 * Tracks whether the local user may speak in a live class and whether the microphone is open.
 * Session broadcasts arrive through a handler registered on the YY handler manager: they change
 * the channel mode and the per-mode speak flags. Each real change goes through updateSpeakable,
 * which picks the flag for the current mode and posts permission and state events on RxBus. When
 * speaking is not allowed, updateSpeakable forces the state to Disable and closes the media mic if
 * it was open. RxBus SetMicOpenEvent and SwitchMicEvent, observed on the main thread, drive
 * openMic and closeMic, which call the media layer and post the new state; onDestroy unregisters
 * the handler.
 */
package com.zaltenex.liveclass.component.mic;

import android.Manifest;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.zaltenex.ghost.utils.PermissionUtils;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.component.mic.model.MicState;
import com.zaltenex.liveclass.module.miccontrol.message.OnMicPermissionChangedEvent;
import com.zaltenex.liveclass.module.miccontrol.message.OnMicStateChangedEvent;
import com.zaltenex.liveclass.module.miccontrol.message.SetMicOpenEvent;
import com.zaltenex.liveclass.module.miccontrol.message.SwitchMicEvent;
import com.zaltenex.liveclass.service.lorlator.YYService;
import com.yy.mobile.YYHandler;
import com.yy.mobile.YYHandlerMgr;
import com.bratevik.outlet.IProtoMgr;
import com.bratevik.outlet.SDKParam;
import com.bratevik.outlet.SessEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MicComponent extends BaseComponent {

    private Context context;

    private YYHandlerMgr handlerMgr;
    private YYHandler handler;

    /**
     * Starts at -1, so until a mode is read, updateSpeakable treats the channel as neither free
     * nor chair style and keeps speakable false.
     */
    private int channelMode = -1;
    /**
     * Free style starts allowed until a disable broadcast arrives, while chair style starts denied
     * until the user is granted speaking.
     */
    private boolean speakableInFreeMode = true;
    private boolean speakableInChairMode = false;
    /**
     * Derived only by updateSpeakable from channelMode and the two per-mode flags.
     */
    private boolean speakable = false;
    /**
     * None is the state before any open, close or recompute; isMicOpen treats it like closed.
     */
    private MicState micState = MicState.None;

    public MicComponent(Context context) {
        this.context = context;
    }

    @Override
    public ComponentType getType() {
        return ComponentType.Mic;
    }

    @Override
    protected void onAttached() {
        // Casts the YY service, so getService must return a YYService for ServiceType.YY.
        handlerMgr = ((YYService) getService(ServiceType.YY)).getHandlerMgr();
        // Built with the main looper; the annotated methods below are picked by message id and
        // only feed the private setters.
        handler = new YYHandler(Looper.getMainLooper()) {

            //禁言广播
            @YYHandler.MessageHandler(message = 20040)
            public void onUserChatCtrl(SessEvent.ETSessUserChatCtrl notify) {
                // The flag is inverted: a broadcast with mDisableVoice true makes free-mode
                // speaking false.
                setSpeakableInFreeMode(!notify.mDisableVoice);
            }

            //子频道信息，读取频道模式
            @YYHandler.MessageHandler(message = 20015)
            public void onSubChInfo(SessEvent.ETGetSubChInfoKeyVal ev) {
                CLog.debug("LC:MicComponent", "ChannelMessage get onSubChInfo sid " + ev.getTopSid()
                        + " ch size " + ev.chInfos.length);
                for (SessEvent.ChInfoKeyVal chinfo : ev.chInfos) {
                    CLog.debug("LC:MicComponent", "get onSubChInfo sid " + ev.getTopSid()
                            + "chInfos size " + chinfo.strVal.size());
                    // Each sub-channel entry's value under key 257 is parsed as a long; only the
                    // entry matching getCourseTypeId supplies the mode from key 275.
                    String sid = new String(chinfo.getStrVal(257));
                    // A non-numeric value under either key throws NumberFormatException, which is
                    // logged, and the loop moves on to the next entry.
                    try {
                        long uid = Long.parseLong(sid);
                        if (uid == getCourseTypeId()) {
                            String modeStr = new String(chinfo.getStrVal(275));
                            if (!TextUtils.isEmpty(modeStr)) {
                                setChannelMode(Integer.parseInt(modeStr));
                            }
                        }
                    } catch (Exception e) {
                        CLog.warn("LC:MicComponent", "onSubChInfo parseLong exception sid=" + sid);
                    }
                }
            }

            // 禁言广播
            @YYHandler.MessageHandler(message = 20041)
            public void onDisableVoiceText(SessEvent.ETSessDisableVoiceText ev) {
                CLog.debug("LC:MicComponent", "ChannelMessage onDisableVoiceText Type: "
                        + ev.mType + " Disable: " + ev.mDisable + " UID: " + ev.mUid);
                // Broadcasts about other users are dropped after logging.
                if (getMyUid() != ev.mUid) {
                    return;
                }

                // Only type 0 changes the free-mode flag; other types are logged and ignored.
                if (ev.mType == 0) {
                    setSpeakableInFreeMode(!ev.mDisable);
                }
            }

            // 设置用户可发言广播
            @YYHandler.MessageHandler(message = 20043)
            public void onSetUserSpeakable(SessEvent.ETSessSetUserSpeakable ev) {
                CLog.debug("LC:MicComponent", "ChannelMessage onSetUserSpeakable set: " + ev.mSet);
                // The whole uid list is scanned; if the user appears twice, the second call is a
                // no-op because the setter skips unchanged values.
                for (int uid : ev.mUids) {
                    if (uid == getMyUid()) {
                        setSpeakableInChairMode(ev.mSet);
                    }
                }
            }
        };

        // Registered only after the handler is built; onDestroy removes this same instance.
        handlerMgr.add(handler);

        // Both subscriptions end when the observable from observeEvents emits.
        RxBus.getDefault().toObservable(SetMicOpenEvent.class)
                .takeUntil(observeEvents())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetMicOpenEvent>() {
                    @Override
                    public void call(SetMicOpenEvent e) {handleSetMicOpen(e);}
                    public void handleSetMicOpen(SetMicOpenEvent event) {
                        if (event.getOpen()) {
                            openMic();
                        } else {
                            closeMic();
                        }
                    }
                });
        RxBus.getDefault().toObservable(SwitchMicEvent.class)
                .takeUntil(observeEvents())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SwitchMicEvent>() {
                    @Override
                    public void call(SwitchMicEvent e) {handleSwitchMic(e);}
                    public void handleSwitchMic(SwitchMicEvent event) {
                        toggleMic();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The null checks and the nulling afterwards make a second onDestroy, or one before
        // onAttached, do nothing.
        if (handlerMgr != null && handler != null) {
            handlerMgr.remove(handler);
            handlerMgr = null;
            handler = null;
        }
    }

    public boolean isMicOpen() {
        return micState == MicState.Open;
    }

    public boolean isSpeakable() {
        return speakable;
    }

    /**
     * Always returns true, even when the inner openMic or closeMic returned false.
     */
    public boolean toggleMic() {
        if (isMicOpen()) {
            closeMic();
        } else {
            openMic();
        }
        return true;
    }

    /**
     * Returns false when already open; otherwise it opens the media mic, sets Open and posts the
     * state. The permission check result is only logged and does not stop the open.
     */
    public boolean openMic() {
        if (isMicOpen()) {
            return false;
        }
        boolean checkMic = PermissionUtils.hasPermission(context, Manifest.permission.RECORD_AUDIO);
        CLog.info("LC:MicComponent", "check app mic permission: " + checkMic);

        IProtoMgr.instance().getMedia().openMic();
        micState = MicState.Open;

        RxBus.getDefault().post(new OnMicStateChangedEvent(micState));

        return true;
    }

    /**
     * Returns false from None, Close or Disable, so only an Open mic is closed and reported.
     */
    public boolean closeMic() {
        if (!isMicOpen()) {
            return false;
        }
        IProtoMgr.instance().getMedia().closeMic();
        micState = MicState.Close;

        RxBus.getDefault().post(new OnMicStateChangedEvent(micState));

        return true;
    }

    /**
     * All three setters return early on an unchanged value, so updateSpeakable runs only on a real
     * change.
     */
    private void setChannelMode(int mode) {
        CLog.info("LC:MicComponent", "setChannelMode " + mode);

        if (channelMode == mode) {
            return;
        }

        channelMode = mode;
        updateSpeakable();
    }

    private void setSpeakableInFreeMode(boolean speakable) {
        CLog.info("LC:MicComponent", "setSpeakableInFreeMode " + speakable);

        if (speakableInFreeMode == speakable) {
            return;
        }

        speakableInFreeMode = speakable;
        updateSpeakable();
    }

    private void setSpeakableInChairMode(boolean speakable) {
        CLog.info("LC:MicComponent", "setSpeakableInChairMode " + speakable);

        if (speakableInChairMode == speakable) {
            return;
        }

        speakableInChairMode = speakable;
        updateSpeakable();
    }

    /**
     * Example: with channelMode at CHAIR_STYLE and speakableInChairMode false, speakable becomes
     * false and the state becomes Disable. If the mic was Open, the media mic is closed, and each
     * event whose value changed is posted.
     */
    private synchronized void updateSpeakable() {
        boolean oldSpeakable = speakable;

        if (channelMode == SDKParam.SessChannelStyle.FREE_STYLE) {
            speakable = speakableInFreeMode;
        } else if (channelMode == SDKParam.SessChannelStyle.CHAIR_STYLE) {
            speakable = speakableInChairMode;
        } else {
            speakable = false;
        }

        // The permission event fires only when speakable flips.
        if (oldSpeakable != speakable) {
            CLog.info("LC:MicComponent", "updateSpeakable " + speakable);
            RxBus.getDefault().post(new OnMicPermissionChangedEvent(speakable));
        }

        // 调整麦克风状态
        MicState oldMicState = micState;
        // When speaking is allowed, an Open mic stays Open and every other state (None, Close,
        // Disable) becomes Close.
        if (speakable) {
            if (isMicOpen()) {
                micState = MicState.Open;
            } else {
                micState = MicState.Close;
            }
        } else {
            micState = MicState.Disable;
            if (oldMicState == MicState.Open) {
                IProtoMgr.instance().getMedia().closeMic();
            }
        }

        // The state event fires only when micState actually changed.
        if (oldMicState != micState) {
            RxBus.getDefault().post(new OnMicStateChangedEvent(micState));
        }
    }
}
