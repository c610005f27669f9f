/*
 * Turns each media-engine command into a MediaInvokeEvent, which is an integer code from
 * MediaInvokeEventType plus a byte payload. A command with arguments has a nested HPMarshaller
 * subclass: its constructor stores the arguments, and its marshall() pushes the command code first
 * and then each field in a fixed order. A matching static factory creates that marshaller and
 * serializes it with HPmarshall into an MshBuffer taken from SignalByteBufferPool. The factory
 * then frees the buffer and returns the event, or logs the code and returns null if anything
 * throws. Commands without arguments skip marshalling and keep the event's default one-byte data.
 * The order of the push calls is the byte layout the receiving side gets.
 */
package com.duowan.mobile.mediaproxy;

import com.duowan.mobile.utils.YLog;
import com.bratevik.base.HPMarshaller;
import com.bratevik.base.MshBuffer;
import com.bratevik.protomgr.SignalByteBufferPool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds no instance state. Its members are nested static types and static factories, and each
 * factory call creates its own marshaller, event and buffer, so calls share no fields of this
 * class.
 */
public class MediaInvoke {
    /**
     * Command codes. Each one is carried both in MediaInvokeEvent.evtType and as the first int of
     * every marshalled payload. The values are grouped by feature rather than sorted, and they
     * leave gaps (303 to 305, 319 to 322 and 418 to 420 are unused), but no two constants share a
     * value. A new command must pick an unused number, because a clash would make two commands
     * indistinguishable both in evtType and in the payload.
     */
    public static class MediaInvokeEventType {
        /**
         * Zero is also the evtType a new MediaInvokeEvent starts with, so an event whose type was
         * never assigned reads as this invalid code.
         */
        public final static int	MIET_INVALID               			= 0;
        public final static int	MIET_CREATE                			= 1;
        public final static int	MIET_RELEASE               			= 2;
        public final static int	MIET_PREPARE               			= 3;
        public final static int	MIET_UN_PREPARE            			= 4;
        public final static int	MIET_CHANGE_SUB_CHANNEL    			= 5;

        public final static int	MIET_SWITCH_VOICE          			= 6;
        public final static int	MIET_IS_VOICE_ENABLED      			= 7;
        public final static int	MIET_OPEN_MIC              			= 8;
        public final static int	MIET_CLOSE_MIC             			= 9;
        public final static int	MIET_IS_MIC_OPENED         			= 10;
        public final static int	MIET_IS_PREPARED           			= 11;
        public final static int	MIET_LOGIN                 			= 12;

        // recvfile start
        public final static int	MIET_START_SERVER_RECORD   			= 13;
        public final static int	MIET_STOP_SERVER_RECORD    			= 14;
        // recvfile end

        public final static int	MIET_JOIN_CHANNEL          			= 15;
        public final static int	MIET_SWITCH_VOICE_BY_UID   			= 16;
        /**
         * These two codes are in the 300 range although they are declared among the channel
         * commands. Only the numeric value identifies a command; its place in this class does not.
         */
        public final static int	MIET_SWITCH_SUBSID                  = 318;
        public final static int	MIET_ON_APP_BACKGROUND              = 317;

        public final static int	MIET_ADD_VIEW              			= 101;
        public final static int MIET_REMOVE_VIEW   			  		= 102;
        public final static int	MIET_OPEN_STREAM          			= 103;
        public final static int	MIET_CLOSE_STREAM  	  		 		= 104;
        public final static int	MIET_START_VIDEO_RECORD    			= 105;
        public final static int	MIET_STOP_VIDEO_RECORD    			= 106;

        public final static int	MIET_SET_WATER_MARK        			= 201;
        public final static int	MIET_VIDEO_LIVE_OPEN       			= 202;
        public final static int	MIET_VIDEO_LIVE_CLOSE      			= 203;
        public final static int	MIET_VIDEO_LIVE_START      			= 204;
        public final static int	MIET_VIDEO_LIVE_STOP       			= 205;
        public final static int	MIET_SWITCH_CAMERA         			= 206;
        public final static int	MIET_SET_CAMERA_TOUCH_MODE 			= 207;

        public final static int	MIET_SIGNAL_2_MEDIA        			= 208;
        public final static int	MIET_CHANGE_CODE_RATE      			= 209;
        public final static int	MIET_SIGNAL_BROADCAST      			= 210;
        public final static int	MIET_CHANGE_BROADCAST_GROUP			= 211;

        public final static int	MIET_ADD_RENDER_FRAME_BUFFER      	= 301;
        public final static int	MIET_REMOVE_RENDER_FRAME_BUFFER		= 302;

        public final static int	MIET_NOTIFY_RTMP_STREAM             = 436;
        public final static int	MIET_NOTIFY_PIC_ADD_TO_RENDER      	= 315;
        public final static int	MIET_NOTIFY_VIDEO_DRAWN      		= 316;
        public final static int	MIET_ON_NETWORK_STATE_CHANGE      	= 307;
        public final static int	MIET_ON_PROTO_LINK_CONNECTED      	= 308;
        public final static int	MIET_ON_SERVICE_TYPE              	= 309;
        public final static int	MIET_ON_SERVICE_LINK_CONNECTED      = 310;
        public final static int	MIET_NOTIFY_PLAY_STATUS             = 311;
        public final static int	MIET_UPDATE_LBS_WANIP               = 312;
        public final static int	MIET_SET_AUDIO_MODE                 = 313;
        public final static int	MIET_UPDATE_WIFI_INFO               = 314;

        public final static int	MIET_GET_CONFIG                     = 306;

        public final static int	MIET_SET_FLV_PARAM                  = 323;
        public final static int	MIET_SET_EXTRA_META_DATA            = 324;
        public final static int	MIET_SET_EXTRA_ANCHOR_BROADCAST_DATA= 325;
        public final static int	MIET_GET_AUDIO_MODE                 = 326;
        public final static int	MIET_GET_RUNNING_DATA               = 327;
        public final static int MIET_SET_CONFIGS                    = 328;
        public final static int MIET_SEND_CHAT_TEXT                 = 329;

        public final static int	MIET_UPDATE_TOKEN                       	   = 330;
        public final static int	MIET_SET_CHANNEL_METADATA                  = 331;

        public final static int MIET_START_ENCODED_VIDEO_LIVE              = 401;
        public final static int MIET_STOP_ENCODED_VIDEO_LIVE               = 402;
        public final static int MIET_PUSH_ENCODED_VIDEO_DATA               = 403;
        public final static int	MIET_START_ENCODED_AUDIO_LIVE              = 404;
        public final static int MIET_STOP_ENCODED_AUDIO_LIVE               = 405;
        public final static int	MIET_PUSH_ENCODED_AUDIO_DATA               = 406;
        public final static int	MIET_PUSH_PCM_AUDIO_DATA                   = 407;
        public final static int	MIET_GET_TICK_COUNT                        = 408;
        public final static int	MIET_GET_ACTUALLY_BITRATE                  = 409;
        public final static int	MIET_GET_ACTUALLY_FPS                      = 410;
        public final static int	MIET_PUSH_OUTER_AUDIO_DATA                 = 412;
        public final static int	MIET_PUSH_BITRATE                     	   = 413;
        public final static int MIET_PAUSE_GPU_CAMERA       		 	   = 414;
        public final static int MIET_RESUME_GPU_CAMERA       		 	   = 415;
        public final static int MIET_SET_GPU_ORIENT       		 		   = 416;
        public final static int MIET_SET_DEFAULT_AUDIO_PROXY_ADDR          = 417;

        /**
         * The setter is numbered 422 and the getter 421, the reverse of their declaration order.
         * As elsewhere, only the values matter.
         */
        public final static int	MIET_SET_VIDEO_ZOOM_FACTOR                 = 422;
        public final static int	MIET_GET_VIDEO_ZOOM_FACTOR                 = 421;

        public final static int MIET_VIEW_PLAY_EVENT_NOTIFY                = 423;
        public final static int MIET_MEDIA_SIGNAL_PING_RES                 = 424;
        public final static int MIET_AUDIO_SET_VIRTUAL_VOLUME              = 425;
        public final static int MIET_AUDIO_SET_VIRTUAL_MIC_VOLUME          = 426;
        public final static int MIET_ENABLE_REVERB                         = 427;
        public final static int MIET_ENABLE_VOICE_CHANGER                  = 428;
        public final static int MIET_SET_REVERB_MODE                       = 429;
        public final static int MIET_SET_VOICHANGER_TONE                   = 430;
        public final static int MIET_CONNECT_MIC                           = 431;
        public final static int MIET_DISCONNECT_MIC                        = 432;
        public final static int MIET_SETUIDVOLUME                          = 433;
        public final static int MIET_VIDEO_RENDER_EVENT_NOTIFY             = 434;
        public final static int MIET_AP_RTT_INFO                           = 435;
        public final static int MIET_COEFFICIENT_OF_VARIATION              = 437;
    }

    /**
     * Corner codes 0 to 3 for the watermark origin. They are passed as origType to
     * setVideoWaterMarkInfo and pushed unchanged as the last int of the watermark payload. Nothing
     * in this class checks that a caller's value is one of these four.
     */
    public static class WaterMarkOrig {
        public final static int OrigLeftTop = 0;
        public final static int OrigLeftBottom = 1;
        public final static int OrigRightTop = 2;
        public final static int OrigRightBottom = 3;
    }

    /**
     * Container handed on to the engine: evtType selects the command and data holds its serialized
     * arguments. Both fields are public and mutable, and every factory assigns them after
     * construction rather than through a constructor.
     */
    public static class MediaInvokeEvent {
        public int    evtType;
        public byte[] data;

        /**
         * Starts as type 0 (MIET_INVALID) with a one-element byte array instead of null. Commands
         * that never marshal, such as releaseInfo, therefore still carry a non-null data array of
         * length 1.
         */
        public MediaInvokeEvent() {
            this.evtType = 0;
            this.data = new byte[1];
        }
    }

    /**
     * Payload for MIET_CREATE: the command code followed by the signal port as one int.
     */
    public static class MIECreate extends HPMarshaller {

        public final int evtType;
        private int signalPort;

        /**
         * signalPort is set to zero and then at once overwritten with the argument. Most
         * constructors below use the same zero-then-assign pattern, and only the final assignment
         * reaches the payload.
         */
        public MIECreate(int signalPort) {
            super();
            evtType = MediaInvokeEventType.MIET_CREATE;
            this.signalPort = 0;

            this.signalPort = signalPort;
        }

        /**
         * Pushes the constant directly rather than reading the evtType field; both hold the same
         * value. The code goes first so the payload names its own command even when separated from
         * the event, and signalPort follows as the second int.
         */
        public byte[] marshall()
        {
            pushInt(MediaInvokeEventType.MIET_CREATE);
            pushInt(signalPort);

            return super.marshall();
        }
    }

    /**
     * Sequence shared by every payload-bearing factory. Build the marshaller. Create the event and
     * set its code before serializing, so the catch block can log it. Marshal into a pooled
     * MshBuffer, free the buffer, then return. A failure yields null instead of an exception, so
     * callers must test for null before passing the event on.
     */
    public static MediaInvokeEvent createInfo(int signalPort) {


        MIECreate mieCreate = new MIECreate(signalPort);

        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_CREATE;

        try {
            // HPmarshall writes into this pooled buffer and returns the byte array that becomes
            // the payload. The buffer is released on the next line, so only the returned array is
            // kept in the event.
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieCreate.HPmarshall(mshb);
            // Runs only after HPmarshall has returned. If marshalling throws, control jumps to the
            // catch block and skips this call.
            mshb.freeBuffer();
            return mediaInvokeEvent;
        }
        catch (Exception e) {
            // The log records only the event code, not the exception or its message. A failure can
            // be traced to its command this way, but not to its cause.
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    //###########################################################
    public static MediaInvokeEvent releaseInfo() {
        // Command with no arguments. No marshaller is built, the event keeps its default one-byte
        // data, and unlike the marshalling factories this method cannot return null.
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_RELEASE;

        return mediaInvokeEvent;
    }

    //###########################################################
    public static class MIEJoinChannel extends HPMarshaller {
        /**
         * Payload for MIET_JOIN_CHANNEL: the code, then bJoin pushed as a bool, then uid, topSid
         * and subSid as ints, in that order.
         */
        public final int evtType;
        private boolean bJoin;
        private int uid;
        private int topSid;
        private int subSid;

        /**
         * Both values of bJoin use the same payload shape. The two requests differ only in this
         * flag, not in the code or the field count.
         */
        public MIEJoinChannel(boolean bJoin, int uid, int topSid, int subSid) {
            super();
            this.evtType = MediaInvokeEventType.MIET_JOIN_CHANNEL;
            this.bJoin = false;
            this.uid = 0;
            this.topSid = 0;
            this.subSid = 0;

            this.bJoin = bJoin;
            this.uid = uid;
            this.topSid = topSid;
            this.subSid = subSid;
        }

        public byte[] marshall() {
            pushInt(MediaInvokeEventType.MIET_JOIN_CHANNEL);
            pushBool(bJoin);
            pushInt(uid);
            pushInt(topSid);
            pushInt(subSid);

            return super.marshall();
        }
    }

    /**
     * Parameter order matches both the constructor and the payload order. Returns null if
     * marshalling throws, and in that case the exception detail is lost apart from the log line.
     */
    public static MediaInvokeEvent joinInfo(boolean bJoin, int uid, int topSid, int subSid) {

        MIEJoinChannel mieJoinChannel = new MIEJoinChannel(bJoin, uid, topSid, subSid);

        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_JOIN_CHANNEL;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieJoinChannel.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        }
        catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }
    //###########################################################
    public static class MIEPrepare extends HPMarshaller {
        /**
         * Payload for MIET_PREPARE: six ints (uid, topSid, subSid, wanIp, isp, networkType)
         * followed by the cookie through pushBytes32. networkType is the last constructor
         * parameter, yet it is pushed before the cookie. The push order, not the parameter order,
         * sets the layout.
         */
        public final int evtType;
        private int uid;
        private int topSid;
        private int subSid;
        private int wanIp;
        private int mIsp;
        private int networkType;
        /**
         * Held by reference until marshall runs. A null cookie reaches pushBytes32 unchanged, and
         * how it is then written is decided by HPMarshaller.
         */
        private byte[] cookie;

        public MIEPrepare(int uid, int topSid, int subSid, int wanIp, int isp, byte[] cookie, int networkType) {
            super();
            this.evtType = MediaInvokeEventType.MIET_PREPARE;
            this.uid = 0;
            this.topSid = 0;
            this.subSid = 0;
            this.wanIp = 0;
            this.mIsp = 0;
            this.networkType = 0;
            this.cookie = null;

            this.uid = uid;
            this.topSid = topSid;
            this.subSid = subSid;
            this.wanIp = wanIp;
            this.mIsp = isp;
            this.networkType = networkType;
            this.cookie = cookie;
        }

        public byte[] marshall() {
            pushInt(MediaInvokeEventType.MIET_PREPARE);
            pushInt(uid);
            pushInt(topSid);
            pushInt(subSid);
            pushInt(wanIp);
            pushInt(mIsp);
            pushInt(networkType);
            pushBytes32(cookie);

            return super.marshall();
        }
    }

    /**
     * Arguments pass straight through in the constructor's order. wanIp and isp are both int, so
     * if a caller swaps them the code still compiles and the wrong values are sent in their slots.
     */
    public static MediaInvokeEvent prepareInfo(int uid, int topSid, int subSid, int wanIp, int isp,
                                               byte[] cookie, int networkType) {
        MIEPrepare miePrepare = new MIEPrepare(uid, topSid, subSid, wanIp, isp, cookie, networkType);

        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_PREPARE;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = miePrepare.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }
    //###########################################################
    public static class MIELogin extends HPMarshaller {
        /**
         * Payload for MIET_LOGIN: appid, uid, topSid, wanIp, wanIsp and areaType as six ints, then
         * the token bytes through pushBytes32. The constructor's ip and isp parameters are stored
         * as wanIp and wanIsp.
         */
        public final int evtType;
        private int appid;
        private int uid;
        private int topSid;
        private int wanIp;
        private int wanIsp;
        private int areaType;
        private byte[] token;

        public MIELogin(int appid, int uid, int topSid, int ip, int isp, int areaType,
                        byte[] token) {
            super();
            this.evtType = MediaInvokeEventType.MIET_LOGIN;
            this.appid = 0;
            this.uid = 0;
            this.topSid = 0;
            this.wanIp = 0;
            this.wanIsp = 0;
            this.areaType = 0;
            this.token = null;

            this.appid = appid;
            this.uid = uid;
            this.topSid = topSid;
            this.wanIp = ip;
            this.wanIsp = isp;
            this.areaType = areaType;
            this.token = token;
        }

        public byte[] marshall() {
            pushInt(MediaInvokeEventType.MIET_LOGIN);
            pushInt(appid);
            pushInt(uid);
            pushInt(topSid);
            pushInt(wanIp);
            pushInt(wanIsp);
            pushInt(areaType);
            pushBytes32(token);

            return super.marshall();
        }
    }

    /**
     * Same build, marshal and free sequence as createInfo, carrying the login fields. A null
     * result means marshalling threw and no login command was produced.
     */
    public static MediaInvokeEvent loginInfo(int appid, int uid, int topSid, int ip, int isp, int areaType,
                                               byte[] token) {
        MIELogin mieLogin = new MIELogin(appid, uid, topSid, ip, isp, areaType, token);

        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_LOGIN;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieLogin.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }
    //###########################################################
    public static MediaInvokeEvent unPrepareInfo() {
        // Takes no arguments, like releaseInfo: only the code is carried, with the default
        // one-byte data, and the result is never null.
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_UN_PREPARE;

        return mediaInvokeEvent;
    }
    //###########################################################
    public static class MIEChangeSubChannel extends HPMarshaller {

        /**
         * Payload for MIET_CHANGE_SUB_CHANNEL: subSid then parentSid, both ints. Because both are
         * int, swapping the two arguments compiles and puts the ids in each other's slots.
         */
        public final int evtType;
        private int subSid;
        private int parentSid;

        public MIEChangeSubChannel(int subSid, int parentSid) {
            super();
            this.evtType = MediaInvokeEventType.MIET_CHANGE_SUB_CHANNEL;
            this.subSid = 0;
            this.parentSid = 0;
            this.subSid = subSid;
            this.parentSid = parentSid;
        }

        public byte[] marshall() {
            pushInt(MediaInvokeEventType.MIET_CHANGE_SUB_CHANNEL);
            pushInt(subSid);
            pushInt(parentSid);

            return super.marshall();
        }
    }

    /**
     * The first argument becomes the first int after the code, matching the constructor and
     * marshall order.
     */
    public static MediaInvokeEvent changeSubChannelInfo(int subSid, int parentSid) {
        MIEChangeSubChannel mieChangeSubChannel = new MIEChangeSubChannel(subSid, parentSid);

        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_CHANGE_SUB_CHANNEL;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieChangeSubChannel.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }
    //###########################################################
    public static class MIESwitchVoice extends HPMarshaller {

        /**
         * Payload for MIET_SWITCH_VOICE: the code followed by a single flag written with pushBool.
         */
        public final int evtType;
        private boolean enable;

        public MIESwitchVoice(boolean enable) {
            super();
            this.evtType = MediaInvokeEventType.MIET_SWITCH_VOICE;
            this.enable = false;

            this.enable = enable;
        }

        public byte[] marshall() {
            pushInt(MediaInvokeEventType.MIET_SWITCH_VOICE);
            pushBool(enable);

            return super.marshall();
        }
    }

    /**
     * Wraps the single flag. The payload is the code plus that flag, with no user or channel id.
     */
    public static MediaInvokeEvent switchChannelVoiceInfo(boolean enable) {
        MIESwitchVoice mieSwitchVoice = new MIESwitchVoice(enable);

        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_SWITCH_VOICE;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieSwitchVoice.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }
    //###########################################################
    public static class MIESwitchVoiceByUid extends HPMarshaller {

        /**
         * Payload for MIET_SWITCH_VOICE_BY_UID: uid first as an int, then the enable flag as a
         * bool, in the same order as the constructor parameters.
         */
        public final int evtType;
        private int uid;
        private boolean enable;

        public MIESwitchVoiceByUid(int uid, boolean enable) {
            super();
            this.evtType = MediaInvokeEventType.MIET_SWITCH_VOICE_BY_UID;
            this.uid = 0;
            this.enable = false;

            this.uid = uid;
            this.enable = enable;
        }

        public byte[] marshall() {
            pushInt(MediaInvokeEventType.MIET_SWITCH_VOICE_BY_UID);
            pushInt(uid);
            pushBool(enable);

            return super.marshall();
        }
    }

    /**
     * Per-user form of switchChannelVoiceInfo. Apart from the different code, the extra uid int is
     * what separates the two payloads.
     */
    public static MediaInvokeEvent switchChannelVoiceByUidInfo(int uid, boolean enable) {
        MIESwitchVoiceByUid mieSwitchVoiceByUid = new MIESwitchVoiceByUid(uid, enable);

        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_SWITCH_VOICE_BY_UID;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieSwitchVoiceByUid.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }
    //###########################################################
    public static class MIEIsVoiceEnabled extends HPMarshaller {
        /**
         * Payload for MIET_IS_VOICE_ENABLED with no fields: marshall pushes only the code. Unlike
         * openMicInfo and the other argument-less commands, this one still goes through
         * marshalling, so its data is the serialized code rather than the default one-byte array.
         */
        public final int	evtType;
        public MIEIsVoiceEnabled() {
            super();
            this.evtType = MediaInvokeEventType.MIET_IS_VOICE_ENABLED;
        }

        public byte[] marshall() {
            pushInt(MediaInvokeEventType.MIET_IS_VOICE_ENABLED);

            return super.marshall();
        }
    }
    /**
     * Has no arguments, yet it can return null, because it still takes the pooled-buffer
     * marshalling path where an exception leads to the null return.
     */
    public static MediaInvokeEvent isChannelVoiceEnabledInfo() {
        MIEIsVoiceEnabled mieIsVoiceEnabled = new MIEIsVoiceEnabled();

        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_IS_VOICE_ENABLED;
        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieIsVoiceEnabled.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }
    //###########################################################
    public static MediaInvokeEvent openMicInfo() {
        // Returns the event directly. Its data is the default one-byte array, not a serialized
        // code, and the result is never null.
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_OPEN_MIC;

        return mediaInvokeEvent;
    }
    //###########################################################
    public static MediaInvokeEvent closeMicphoneInfo() {
        // Counterpart of openMicInfo with MIET_CLOSE_MIC. It has the same argument-less shape and
        // also never returns null.
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_CLOSE_MIC;

        return mediaInvokeEvent;
    }
    //###########################################################
    public static MediaInvokeEvent isMicphoneOpenedInfo() {
        // Query command with no arguments. The event only names the command; it carries no field
        // for an answer.
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_IS_MIC_OPENED;

        return mediaInvokeEvent;
    }
    //###########################################################
    public static class MIESignal2Media extends HPMarshaller {
        /**
         * Payload for MIET_SIGNAL_2_MEDIA: msgId as an int, then the opaque message bytes through
         * pushBytes32. This class's data field is the inner message and is separate from
         * MediaInvokeEvent.data, which receives the whole serialized payload.
         */
        public final int	evtType;
        private int	msgId;
        private byte[] data;

        public MIESignal2Media(int msgId, byte[] data) {
            super();
            this.evtType = MediaInvokeEventType.MIET_SIGNAL_2_MEDIA;
            this.msgId = 0;
            this.data = null;
            this.msgId = msgId;
            this.data = data;
        }

        public byte[] marshall()
        {
            pushInt(MediaInvokeEventType.MIET_SIGNAL_2_MEDIA);
            pushInt(msgId);
            pushBytes32(data);

            return super.marshall();
        }
    }

    /**
     * The data parameter is the inner message. mediaInvokeEvent.data gets the full payload: the
     * code and msgId first, then those bytes.
     */
    public static MediaInvokeEvent signal2MediaInfo(int msgId, byte[] data) {
        MIESignal2Media mieSignal2Media = new MIESignal2Media(msgId, data);

        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_SIGNAL_2_MEDIA;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieSignal2Media.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        }
        catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    //###########################################################
    public static class MIESignalBroadcast extends HPMarshaller {
        /**
         * Payload for MIET_SIGNAL_BROADCAST: the code followed by the data bytes. Unlike
         * MIESignal2Media there is no message id field.
         */
        public final int	evtType;
        private byte[] data;
        public MIESignalBroadcast(byte[] data) {
            super();
            this.evtType = MediaInvokeEventType.MIET_SIGNAL_BROADCAST;
            this.data = null;
            this.data = data;
        }

        public byte[] marshall()
        {
            pushInt(MediaInvokeEventType.MIET_SIGNAL_BROADCAST);
            pushBytes32(data);
            return super.marshall();
        }
    }

    /**
     * The name lacks the Info suffix most factories use, but the sequence and the null-on-failure
     * result are the same.
     */
    public static MediaInvokeEvent signalBroadcast(byte[] data) {
        MIESignalBroadcast mieSignalBroadcast = new MIESignalBroadcast(data);

        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_SIGNAL_BROADCAST;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieSignalBroadcast.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        }
        catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    //###########################################################
    public static class MIEOnProtoLinkConnected extends HPMarshaller {
        /**
         * Payload for MIET_ON_PROTO_LINK_CONNECTED: one int, the ip argument, stored as wanIp.
         */
        public final int evtType;
        private int wanIp;

        public MIEOnProtoLinkConnected(int ip) {
            super();
            this.evtType = MediaInvokeEventType.MIET_ON_PROTO_LINK_CONNECTED;
            this.wanIp = 0;
            this.wanIp = ip;
        }

        public byte[] marshall()
        {
            pushInt(MediaInvokeEventType.MIET_ON_PROTO_LINK_CONNECTED);
            pushInt(wanIp);
            return super.marshall();
        }
    }

    /**
     * Reports the link with its address int. Returns null on marshalling failure.
     */
    public static MediaInvokeEvent onProtoLinkConnectedInfo(int ip) {
        MIEOnProtoLinkConnected mieOnProtoLinkConnected = new MIEOnProtoLinkConnected(ip);

        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_ON_PROTO_LINK_CONNECTED;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieOnProtoLinkConnected.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        }
        catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    //###########################################################
    public static MediaInvokeEvent onServiceLinkConnectedInfo()
    {
        // Notification with no arguments. Unlike onProtoLinkConnectedInfo it carries no address,
        // keeps the default data and never returns null.
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_ON_SERVICE_LINK_CONNECTED;
        return mediaInvokeEvent;
    }

    // recvfile start
    //###########################################################
    public static class MIEStartServerRecord extends HPMarshaller {
        /**
         * Payload for MIET_START_SERVER_RECORD: programId bytes through pushBytes32 after the
         * code.
         */
        public final int	evtType;
        private byte[] programId;
        public MIEStartServerRecord(byte[] programId) {
            super();
            this.evtType = MediaInvokeEventType.MIET_START_SERVER_RECORD;
            this.programId = null;
            this.programId = programId;
        }

        public byte[] marshall()
        {
            pushInt(MediaInvokeEventType.MIET_START_SERVER_RECORD);
            pushBytes32(programId);
            return super.marshall();
        }
    }

    /**
     * Pairs with stopServerRecordInfo. The stop event takes no id, so its payload cannot name the
     * programId given here.
     */
    public static MediaInvokeEvent startServerRecordInfo(byte[] programId) {
        MIEStartServerRecord mieStartServerRecord = new MIEStartServerRecord(programId);

        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_START_SERVER_RECORD;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieStartServerRecord.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        }
        catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }
    //###########################################################
    public static MediaInvokeEvent stopServerRecordInfo() {
        // Stop command with no arguments: default one-byte data, never null.
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_STOP_SERVER_RECORD;
        return mediaInvokeEvent;
    }

    // recvfile end
    //###########################################################
    public static class MIEAddView extends HPMarshaller {
        /**
         * Payload for MIET_ADD_VIEW: the code, then viewCtx through pushInt64, so all 64 bits of
         * the long are kept rather than being narrowed to an int.
         */
        public final int evtType;
        private long viewCtx;

        public MIEAddView(long viewCtx) {
            super();
            this.evtType = MediaInvokeEventType.MIET_ADD_VIEW;
            this.viewCtx = 0;
            this.viewCtx = viewCtx;
        }

        public byte[] marshall()
        {
            pushInt(MediaInvokeEventType.MIET_ADD_VIEW);
            pushInt64(viewCtx);
            return super.marshall();
        }
    }

    /**
     * viewCtx passes through as a long. Passing the same value to removeVideoViewInfo builds the
     * matching removal payload.
     */
    public static MediaInvokeEvent addVideoViewInfo(long viewCtx) {
        MIEAddView mieAddView = new MIEAddView(viewCtx);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_ADD_VIEW;
        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieAddView.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        }
        catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    //###########################################################
    public static class MIERemoveView extends HPMarshaller {
        /**
         * Same layout as MIEAddView, a code and one int64. Add and remove are told apart only by
         * the leading code.
         */
        public final int evtType;
        private long viewCtx;

        public MIERemoveView(long viewCtx) {
            super();
            this.evtType = MediaInvokeEventType.MIET_REMOVE_VIEW;
            this.viewCtx = 0;
            this.viewCtx = viewCtx;
        }

        public byte[] marshall()
        {
            pushInt(MediaInvokeEventType.MIET_REMOVE_VIEW);
            pushInt64(viewCtx);
            return super.marshall();
        }
    }

    /**
     * Removal counterpart of addVideoViewInfo. Returns null on marshalling failure.
     */
    public static MediaInvokeEvent removeVideoViewInfo(long viewCtx) {
        MIERemoveView mieRemoveView = new MIERemoveView(viewCtx);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_REMOVE_VIEW;
        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieRemoveView.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        }
        catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    //##################################################################
    //添加render渲染队列VRenderFrameBuffer
    public static class MIEAddRenderFrameBuffer extends HPMarshaller {
        /**
         * Payload for MIET_ADD_RENDER_FRAME_BUFFER: the code, then renderFrameBufferCtx as an
         * int64.
         */
        public final int evtType;
        private long renderFrameBufferCtx;

        public MIEAddRenderFrameBuffer(long renderFrameBufferCtx) {
            super();
            this.evtType = MediaInvokeEventType.MIET_ADD_RENDER_FRAME_BUFFER;
            this.renderFrameBufferCtx = 0;
            this.renderFrameBufferCtx = renderFrameBufferCtx;
        }

        public byte[] marshall()
        {
            pushInt(MediaInvokeEventType.MIET_ADD_RENDER_FRAME_BUFFER);
            pushInt64(renderFrameBufferCtx);
            return super.marshall();
        }
    }

    /**
     * Pairs with removeRenderFrameBufferInfo. Both carry one 64-bit context and differ only in the
     * code.
     */
    public static MediaInvokeEvent addRenderFrameBufferInfo(long renderFrameBufferCtx) {
        MIEAddRenderFrameBuffer mieAddRenderFrameBuffer = new MIEAddRenderFrameBuffer(renderFrameBufferCtx);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_ADD_RENDER_FRAME_BUFFER;
        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieAddRenderFrameBuffer.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        }
        catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }
    //###########################################################
    public static class MIERemoveRenderFrameBuffer extends HPMarshaller {
        /**
         * Mirror of MIEAddRenderFrameBuffer with MIET_REMOVE_RENDER_FRAME_BUFFER as the leading
         * code.
         */
        public final int evtType;
        private long renderFrameBufferCtx;

        public MIERemoveRenderFrameBuffer(long renderFrameBufferCtx) {
            super();
            this.evtType = MediaInvokeEventType.MIET_REMOVE_RENDER_FRAME_BUFFER;
            this.renderFrameBufferCtx = 0;
            this.renderFrameBufferCtx = renderFrameBufferCtx;
        }

        public byte[] marshall()
        {
            pushInt(MediaInvokeEventType.MIET_REMOVE_RENDER_FRAME_BUFFER);
            pushInt64(renderFrameBufferCtx);
            return super.marshall();
        }
    }

    /**
     * Returns null on failure, like the add variant. The context value is passed through
     * unchecked, so removal pairs with an add only if the same value is given.
     */
    public static MediaInvokeEvent removeRenderFrameBufferInfo(long renderFrameBufferCtx) {
        MIERemoveRenderFrameBuffer mieRemoveRenderFrameBuffer = new MIERemoveRenderFrameBuffer(renderFrameBufferCtx);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_REMOVE_RENDER_FRAME_BUFFER;
        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieRemoveRenderFrameBuffer.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        }
        catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }
    //###########################################################
    public static class MIEGetConfig extends HPMarshaller {

        /**
         * Payload for MIET_GET_CONFIG: configKey then defaultVal, both ints. The event only
         * carries the request; it has no field for a result.
         */
        public final int evtType;
        private int configKey;
        private int defaultVal;

        public MIEGetConfig(int configKey, int defaultVal) {
            super();
            this.evtType = MediaInvokeEventType.MIET_GET_CONFIG;
            this.configKey = 0;
            this.defaultVal = 0;

            this.configKey = configKey;
            this.defaultVal = defaultVal;
        }

        public byte[] marshall()
        {
            pushInt(MediaInvokeEventType.MIET_GET_CONFIG);
            pushInt(configKey);
            pushInt(defaultVal);
            return super.marshall();
        }
    }

    /**
     * Example: getConfigInfo(7, 0) gives a payload of three ints in order: the MIET_GET_CONFIG
     * code 306, then 7, then 0.
     */
    public static MediaInvokeEvent getConfigInfo(int configKey, int defaultVal) {
        MIEGetConfig mieGetConfig = new MIEGetConfig(configKey, defaultVal);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_GET_CONFIG;
        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieGetConfig.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        }
        catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }
    //###########################################################
    public static class MIEGetRunningData extends HPMarshaller {

        /**
         * Payload for MIET_GET_RUNNING_DATA: only the key after the code. Unlike MIEGetConfig
         * there is no default value.
         */
        public final int evtType;
        private int configKey;

        public MIEGetRunningData(int configKey) {
            super();
            this.evtType = MediaInvokeEventType.MIET_GET_RUNNING_DATA;
            this.configKey = 0;

            this.configKey = configKey;
        }

        public byte[] marshall()
        {
            pushInt(MediaInvokeEventType.MIET_GET_RUNNING_DATA);
            pushInt(configKey);

            return super.marshall();
        }
    }

    /**
     * The name lacks the Info suffix. It uses the same marshal-and-free sequence and returns null
     * on failure.
     */
    public static MediaInvokeEvent getRunningData(int configKey) {
        MIEGetRunningData mieGetRunningData= new MIEGetRunningData(configKey);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_GET_RUNNING_DATA;
        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieGetRunningData.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        }
        catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }
    //###########################################################
    public static class MIEOnNetworkStateChange extends HPMarshaller {

        /**
         * Payload for MIET_ON_NETWORK_STATE_CHANGE: one int state value, pushed as given with no
         * range check.
         */
        public final int evtType;
        private int netState;

        public MIEOnNetworkStateChange(int netState) {
            super();
            this.evtType = MediaInvokeEventType.MIET_ON_NETWORK_STATE_CHANGE;
            this.netState = 0;

            this.netState = netState;
        }

        public byte[] marshall()
        {
            pushInt(MediaInvokeEventType.MIET_ON_NETWORK_STATE_CHANGE);
            pushInt(netState);
            return super.marshall();
        }
    }

    /**
     * Wraps the state int. Returns null if marshalling throws.
     */
    public static MediaInvokeEvent onNetworkStateChangeInfo(int netState) {
        MIEOnNetworkStateChange mieOnNetworkStateChange = new MIEOnNetworkStateChange(netState);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_ON_NETWORK_STATE_CHANGE;
        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieOnNetworkStateChange.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        }
        catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    //###########################################################
    public static class MIEOnServiceType extends HPMarshaller {

        /**
         * Payload for MIET_ON_SERVICE_TYPE: the type int after the code.
         */
        public final int evtType;
        private int type;

        public MIEOnServiceType(int type) {
            super();
            this.evtType = MediaInvokeEventType.MIET_ON_SERVICE_TYPE;
            this.type = 0;

            this.type = type;
        }

        public byte[] marshall()
        {
            pushInt(MediaInvokeEventType.MIET_ON_SERVICE_TYPE);
            pushInt(type);
            return super.marshall();
        }
    }

    /**
     * Same one-int shape as onNetworkStateChangeInfo; only the leading code tells the two apart.
     */
    public static MediaInvokeEvent onServiceTypeInfo(int type) {
        MIEOnServiceType mieOnServiceType = new MIEOnServiceType(type);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_ON_SERVICE_TYPE;
        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieOnServiceType.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        }
        catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }
    //###########################################################
    public static class MIENotifyPlayStatus extends HPMarshaller {

        /**
         * Payload for MIET_NOTIFY_PLAY_STATUS: groupId and streamId as int64 values, then status
         * as an int.
         */
        public final int evtType;
        private long groupId;
        private long streamId;
        private int status;

        public MIENotifyPlayStatus(long groupId, long streamId, int status) {
            super();
            this.evtType = MediaInvokeEventType.MIET_NOTIFY_PLAY_STATUS;
            this.groupId = 0;
            this.streamId = 0;
            this.status = 0;

            this.groupId = groupId;
            this.streamId = streamId;
            this.status = status;
        }

        public byte[] marshall()
        {
            pushInt(MediaInvokeEventType.MIET_NOTIFY_PLAY_STATUS);
            pushInt64(groupId);
            pushInt64(streamId);
            pushInt(status);
            return super.marshall();
        }
    }

    /**
     * The long ids keep their full 64-bit width and status comes last, matching the parameter
     * order.
     */
    public static MediaInvokeEvent notifyPlayStatusInfo(long groupId, long streamId, int status) {
        MIENotifyPlayStatus mieNotifyPlayStatus = new MIENotifyPlayStatus(groupId, streamId, status);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_NOTIFY_PLAY_STATUS;
        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieNotifyPlayStatus.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        }
        catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    //###########################################################
    public static class MIEUpdateLbsWanIp extends HPMarshaller {

        /**
         * Payload for MIET_UPDATE_LBS_WANIP: wanIp then wanIsp, both ints.
         */
        public final int evtType;
        private int wanIp;
        private int wanIsp;

        public MIEUpdateLbsWanIp(int wanIp, int wanIsp) {
            super();
            this.evtType = MediaInvokeEventType.MIET_UPDATE_LBS_WANIP;
            this.wanIp = 0;
            this.wanIsp = 0;

            this.wanIp = wanIp;
            this.wanIsp = wanIsp;
        }

        public byte[] marshall()
        {
            pushInt(MediaInvokeEventType.MIET_UPDATE_LBS_WANIP);
            pushInt(wanIp);
            pushInt(wanIsp);
            return super.marshall();
        }
    }

    /**
     * Both arguments are int, so their order is not checked by the compiler. The first becomes the
     * address field and the second the provider field.
     */
    public static MediaInvokeEvent updateLbsWanIpInfo(int wanIp, int wanIsp) {
        MIEUpdateLbsWanIp mieUpdateLbsWanIp = new MIEUpdateLbsWanIp(wanIp, wanIsp);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_UPDATE_LBS_WANIP;
        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieUpdateLbsWanIp.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        }
        catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }
    //###########################################################
    public static class MIEOpenStream extends HPMarshaller {
        /**
         * Payload for MIET_OPEN_STREAM: userGroupId then streamId, both written with pushInt64.
         */
        public final int     	evtType;
        private long userGroupId;
        private long streamId;

        public MIEOpenStream(long userGroupId, long streamId) {
            super();
            this.evtType = MediaInvokeEventType.MIET_OPEN_STREAM;
            this.userGroupId = 0;
            this.streamId = 0;

            this.userGroupId = userGroupId;
            this.streamId = streamId;
        }

        public byte[] marshall()
        {
            pushInt(MediaInvokeEventType.MIET_OPEN_STREAM);
            pushInt64(userGroupId);
            pushInt64(streamId);

            return super.marshall();
        }
    }

    /**
     * Opens the stream identified by the pair. closeVideoStreamInfo with the same pair builds the
     * matching close.
     */
    public static MediaInvokeEvent openVideoStreamInfo(long userGroupId, long streamId) {
        MIEOpenStream mieOpenStream = new MIEOpenStream(userGroupId, streamId);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_OPEN_STREAM;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieOpenStream.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        }
        catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    //###########################################################
    public static class MIECloseStream extends HPMarshaller {
        /**
         * Identical layout to MIEOpenStream; only the leading code differs.
         */
        public final int     	evtType;
        private long userGroupId;
        private long streamId;

        public MIECloseStream(long userGroupId, long streamId) {
            super();
            this.evtType = MediaInvokeEventType.MIET_CLOSE_STREAM;
            this.userGroupId = 0;
            this.streamId = 0;

            this.userGroupId = userGroupId;
            this.streamId = streamId;
        }

        public byte[] marshall()
        {
            pushInt(MediaInvokeEventType.MIET_CLOSE_STREAM);
            pushInt64(userGroupId);
            pushInt64(streamId);

            return super.marshall();
        }
    }

    /**
     * Returns null on marshalling failure, like the open variant.
     */
    public static MediaInvokeEvent closeVideoStreamInfo(long userGroupId, long streamId) {
        MIECloseStream mieCloseStream = new MIECloseStream(userGroupId, streamId);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_CLOSE_STREAM;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieCloseStream.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        }
        catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    //###########################################################
    public static class MIEChangeCodeRate extends HPMarshaller {
        /**
         * Payload for MIET_CHANGE_CODE_RATE: codeRate first, then appid. Most commands here that
         * carry an app id put it first, but this one puts it second.
         */
        public final int	evtType;
        private int codeRate;
        private int appid;

        public MIEChangeCodeRate(int codeRate, int appid) {
            super();
            this.evtType = MediaInvokeEventType.MIET_CHANGE_CODE_RATE;
            this.codeRate = 0;
            this.appid = 0;

            this.codeRate = codeRate;
            this.appid = appid;
        }

        public byte[] marshall()
        {
            pushInt(MediaInvokeEventType.MIET_CHANGE_CODE_RATE);
            pushInt(codeRate);
            pushInt(appid);
            return super.marshall();
        }
    }

    /**
     * Passes codeRate and appid straight through in payload order. Both are int, so swapped
     * arguments compile silently.
     */
    public static MediaInvokeEvent changeCodeRateInfo(int codeRate, int appid) {
        MIEChangeCodeRate mieCodeRate = new MIEChangeCodeRate(codeRate, appid);

        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_CHANGE_CODE_RATE;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieCodeRate.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        }
        catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }
    //###########################################################
    public static class MIENotifyRtmpStream extends HPMarshaller {
        /**
         * Payload for MIET_NOTIFY_RTMP_STREAM: appId as an int, bStart as a bool, then the cdn map
         * written by pushMap.
         */
        public final int	evtType;
        private int appId;
        private boolean bStart;
        private Map<String, String> cdn;

        public MIENotifyRtmpStream(int appId, boolean bStart, Map<String, String> cdn) {
            super();
            this.evtType = MediaInvokeEventType.MIET_NOTIFY_RTMP_STREAM;
            this.appId = 0;
            this.bStart = false;

            this.appId = appId;
            this.bStart = bStart;
            this.cdn = cdn;
        }

        public byte[] marshall()
        {
            pushInt(MediaInvokeEventType.MIET_NOTIFY_RTMP_STREAM);
            pushInt(appId);
            pushBool(bStart);
            // String.class matches the declared Map<String, String> value type. The other pushMap
            // calls here pass Integer.class for Integer-valued maps, so the class argument follows
            // the value type.
            pushMap(cdn, String.class);
            return super.marshall();
        }
    }

    /**
     * bStart selects start or stop within one payload shape. The cdn map is read during this
     * call's marshalling.
     */
    public static MediaInvokeEvent notifyRtmpStreamInfo(int appId, boolean bStart, Map<String, String> cdn) {
        MIENotifyRtmpStream mieNotifyRtmpStream = new MIENotifyRtmpStream(appId, bStart, cdn);

        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_NOTIFY_RTMP_STREAM;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieNotifyRtmpStream.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        }
        catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }


    //###########################################################
    public static class MIEStartVideoRecord extends HPMarshaller {

        /**
         * Payload for MIET_START_VIDEO_RECORD: appId, businessId bytes, mode, then the uid array
         * through pushIntArray.
         */
        public final int evtType;
        private int appId;
        private byte[] businessId;
        private int mode;
        private int[] recordUidSet;

        /**
         * The parameter recordUid is stored as recordUidSet. It is an array, so duplicates and
         * ordering are passed through unchanged.
         */
        public MIEStartVideoRecord(int appId, byte[] businessId, int mode, int[] recordUid) {
            super();
            this.evtType = MediaInvokeEventType.MIET_START_VIDEO_RECORD;
            this.appId = 0;
            this.businessId = null;
            this.mode = 0;

            this.recordUidSet = null;

            this.appId = appId;
            this.businessId = businessId;
            this.mode = mode;
            this.recordUidSet = recordUid;
        }

        public byte[] marshall() {
            pushInt(MediaInvokeEventType.MIET_START_VIDEO_RECORD);
            pushInt(appId);
            pushBytes32(businessId);
            pushInt(mode);
            pushIntArray(recordUidSet);
            return super.marshall();
        }
    }

    /**
     * Builds the start command. stopVideoRecordInfo takes only the appId, with no business id or
     * uid list.
     */
    public static MediaInvokeEvent startVideoRecordInfo(int appId, byte[] businessId, int mode, int[] recordUid) {
        MIEStartVideoRecord mieStartVideoRecord = new MIEStartVideoRecord(appId, businessId, mode, recordUid);

        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_START_VIDEO_RECORD;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieStartVideoRecord.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    //###########################################################
    public static class MIEStopVideoRecord extends HPMarshaller {

        /**
         * Payload for MIET_STOP_VIDEO_RECORD: the appId int alone.
         */
        public final int evtType;
        private int appId;

        public MIEStopVideoRecord(int appId) {
            super();
            this.evtType = MediaInvokeEventType.MIET_STOP_VIDEO_RECORD;
            this.appId = 0;

            this.appId = appId;
        }
        public byte[] marshall() {
            pushInt(MediaInvokeEventType.MIET_STOP_VIDEO_RECORD);
            pushInt(appId);
            return super.marshall();
        }
    }

    /**
     * Stops by app id only; the businessId, mode and uid set of the start call are not repeated.
     */
    public static MediaInvokeEvent stopVideoRecordInfo(int appId) {
        MIEStopVideoRecord mieStopVideoRecord = new MIEStopVideoRecord(appId);

        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_STOP_VIDEO_RECORD;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieStopVideoRecord.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    //###########################################################
    public static class MIESetWaterMark extends HPMarshaller {
        /**
         * Payload for MIET_SET_WATER_MARK: the image bytes first, then width, height, x offset, y
         * offset and the origin corner, all ints.
         */
        public final int evtType;
        private byte[] data;
        private int width;
        private int height;
        private int nOffsetX;
        private int nOffsetY;
        private int OrigType;

        public MIESetWaterMark(byte[] data, int width, int height, int nOffsetX, int nOffsetY, int origType) {
            super();
            this.evtType = MediaInvokeEventType.MIET_SET_WATER_MARK;
            this.data = null;
            this.width = 0;
            this. height = 0;
            this.nOffsetX = 0;
            this.nOffsetY = 0;
            // The default origin is the bottom-right corner, but a few lines later the constructor
            // overwrites it with origType, so this default never reaches the payload.
            this.OrigType = WaterMarkOrig.OrigRightBottom;

            this.data = data;
            this.width = width;
            this.height = height;
            this.nOffsetX = nOffsetX;
            this.nOffsetY = nOffsetY;
            this.OrigType = origType;
        }

        public byte[] marshall() {
            pushInt(MediaInvokeEventType.MIET_SET_WATER_MARK);
            pushBytes32(data);
            pushInt(width);
            pushInt(height);
            pushInt(nOffsetX);
            pushInt(nOffsetY);
            pushInt(OrigType);
            return super.marshall();
        }
    }

    /**
     * Parameters x and y become nOffsetX and nOffsetY. Example: setVideoWaterMarkInfo(img, 100,
     * 40, 10, 10, WaterMarkOrig.OrigLeftTop) pushes img, then 100, 40, 10, 10 and finally 0.
     */
    public static MediaInvokeEvent setVideoWaterMarkInfo(byte[] data, int width, int height,
                                                         int x, int y, int origType){
        MIESetWaterMark mieSetWaterMark = new MIESetWaterMark(data, width, height, x, y, origType);

        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_SET_WATER_MARK;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieSetWaterMark.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    //###########################################################
    public static class MIEVideoLiveOpen extends HPMarshaller {
        /**
         * Payload for MIET_VIDEO_LIVE_OPEN: recordQuality, viewCtx as int64, width, height, frame
         * rate, bitrate, encodePreset, captureVideoOrientation, cameraType and encodeRotation.
         * Both constructors set every field, so all ten values are always present.
         */
        public final int	evtType;
        private int recordQuality;
        private long viewCtx;
        private int videoWidth;
        private int videoHeight;
        private int frameRate;
        private int bitrate;
        private int encodePreset;
        private int captureVideoOrientation;
        private int cameraType;
        private int encodeRotation;

        /**
         * Quality-only form. recordQuality and viewCtx come from the caller and the rest keep
         * their defaults, so the payload carries 640 by 480, frame rate 15, bitrate 800, preset 0,
         * orientation 1, camera type 1 and rotation 0.
         */
        public MIEVideoLiveOpen(int recordQuality, long viewCtx) {
            super();
            this.evtType = MediaInvokeEventType.MIET_VIDEO_LIVE_OPEN;
            this.recordQuality = 1;
            this.viewCtx = 0;
            this.videoWidth = 640;
            this.videoHeight = 480;
            this.frameRate = 15;
            this.bitrate = 800;
            this.encodePreset = 0;
            this.captureVideoOrientation = 1;
            this.cameraType = 1;
            this.encodeRotation = 0;

            this.recordQuality = recordQuality;
            this.viewCtx = viewCtx;
        }

        /**
         * Custom form. recordQuality is set to 4 whatever the caller passes. The given size, rate,
         * bitrate, preset, camera type and rotation replace the defaults. captureVideoOrientation
         * stays at its default of 1 because no parameter sets it.
         */
        public MIEVideoLiveOpen(long viewCtx, int videoWidth ,int videoHeight, int frameRate, int bitrate,
                                int encodePreset, int cameraType, int encodeRotation) {
            super();
            this.evtType = MediaInvokeEventType.MIET_VIDEO_LIVE_OPEN;
            this.recordQuality = 1;
            this.viewCtx = 0;
            this.videoWidth = 640;
            this.videoHeight = 480;
            this.frameRate = 15;
            this.bitrate = 800;
            this.encodePreset = 0;
            this.captureVideoOrientation = 1;
            this.cameraType = 1;
            this.encodeRotation = 0;

            this.recordQuality = 4;
            this.viewCtx = viewCtx;
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.frameRate = frameRate;
            this.bitrate = bitrate;
            this.encodePreset = encodePreset;
            this.cameraType = cameraType;
            this.encodeRotation = encodeRotation;

        }

        public byte[] marshall() {
            pushInt(MediaInvokeEventType.MIET_VIDEO_LIVE_OPEN);
            pushInt(recordQuality);
            pushInt64(viewCtx);
            pushInt(videoWidth);
            pushInt(videoHeight);
            pushInt(frameRate);
            pushInt(bitrate);
            pushInt(encodePreset);
            pushInt(captureVideoOrientation);
            pushInt(cameraType);
            pushInt(encodeRotation);

            return super.marshall();
        }
    }

    /**
     * Uses the two-argument constructor, so only quality and view context vary between calls.
     */
    public static MediaInvokeEvent videoLiveOpenInfo(int recordQuality, long viewCtx) {
        MIEVideoLiveOpen mieVideoLiveOpen = new MIEVideoLiveOpen(recordQuality, viewCtx);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_VIDEO_LIVE_OPEN;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieVideoLiveOpen.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    /**
     * Uses the eight-argument constructor, so this payload always carries recordQuality 4 and
     * orientation 1.
     */
    public static MediaInvokeEvent videoLiveOpenCustomInfo(long viewCtx, int videoWidth, int videoHeight, int frameRate, int bitrate,
                                                     int encodePreset, int cameraType, int encodeRotation) {
        MIEVideoLiveOpen mieVideoLiveOpen = new MIEVideoLiveOpen(viewCtx, videoWidth, videoHeight, frameRate, bitrate,
                encodePreset, cameraType, encodeRotation);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_VIDEO_LIVE_OPEN;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieVideoLiveOpen.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    //###########################################################
    public static MediaInvokeEvent videoLiveCloseInfo() {
        // Close command with no arguments, default data and never null. The matching open goes
        // through marshalling, but this one does not.
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_VIDEO_LIVE_CLOSE;
        return mediaInvokeEvent;
    }
    //###########################################################
    public static class  MIEVideoLiveStart extends HPMarshaller {

        /**
         * Payload for MIET_VIDEO_LIVE_START: appId only.
         */
        public final int evtType;
        private int appId;

        public MIEVideoLiveStart(int appId) {
            super();
            this.evtType = MediaInvokeEventType.MIET_VIDEO_LIVE_START;
            this.appId = 0;

            this.appId = appId;
        }

        public byte[] marshall()
        {
            pushInt(MediaInvokeEventType.MIET_VIDEO_LIVE_START);
            pushInt(appId);

            return super.marshall();
        }
    }

    /**
     * Takes the app id. It pairs with videoLiveStopInfo, which has the same one-int shape.
     */
    public static MediaInvokeEvent videoLiveStartInfo(int appId) {
        MIEVideoLiveStart mieVideoLiveStart = new MIEVideoLiveStart(appId);

        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_VIDEO_LIVE_START;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieVideoLiveStart.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    //###########################################################
    public static class MIEVideoLiveStop extends HPMarshaller {

        /**
         * Same layout as MIEVideoLiveStart, with MIET_VIDEO_LIVE_STOP as the code.
         */
        public final int evtType;
        private int appId;

        public MIEVideoLiveStop(int appId) {
            super();
            this.evtType = MediaInvokeEventType.MIET_VIDEO_LIVE_STOP;
            this.appId = 0;

            this.appId = appId;
        }

        public byte[] marshall()
        {
            pushInt(MediaInvokeEventType.MIET_VIDEO_LIVE_STOP);
            pushInt(appId);

            return super.marshall();
        }
    }

    /**
     * Returns null on marshalling failure, like the start variant.
     */
    public static MediaInvokeEvent videoLiveStopInfo(int appId) {
        MIEVideoLiveStop mieVideoLiveStop = new MIEVideoLiveStop(appId);

        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_VIDEO_LIVE_STOP;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieVideoLiveStop.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    //###########################################################
    public static class MIESwitchCamera extends HPMarshaller {

        /**
         * Payload for MIET_SWITCH_CAMERA: one bool, pushed as given.
         */
        public final int evtType;
        private boolean frontCamera;

        public MIESwitchCamera(boolean frontCamera) {
            super();
            this.evtType = MediaInvokeEventType.MIET_SWITCH_CAMERA;
            this.frontCamera = false;

            this.frontCamera = frontCamera;
        }
        public byte[] marshall() {
            pushInt(MediaInvokeEventType.MIET_SWITCH_CAMERA);
            pushBool(frontCamera);

            return super.marshall();
        }
    }

    /**
     * Sends the requested camera as an absolute flag. This class keeps no record of the current
     * camera to toggle against.
     */
    public static MediaInvokeEvent switchCameraInfo(boolean frontCamera) {
        MIESwitchCamera mieSwitchCamera = new MIESwitchCamera(frontCamera);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_SWITCH_CAMERA;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieSwitchCamera.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    //###########################################################
    public static class MIESetCameraTouchMode extends HPMarshaller {
        /**
         * Payload for MIET_SET_CAMERA_TOUCH_MODE: the mode int, with no check on its range.
         */
        public final int evtType;
        private int touchMode;

        public MIESetCameraTouchMode(int touchMode) {
            super();
            this.evtType = MediaInvokeEventType.MIET_SET_CAMERA_TOUCH_MODE;
            this.touchMode = 0;

            this.touchMode = touchMode;
        }

        public byte[] marshall() {
            pushInt(MediaInvokeEventType.MIET_SET_CAMERA_TOUCH_MODE);
            pushInt(touchMode);

            return super.marshall();
        }
    }

    /**
     * Passes the mode through. Returns null on failure.
     */
    public static MediaInvokeEvent setCameraTouchModeInfo(int touchMode) {
        MIESetCameraTouchMode mieSetCameraTouchMode = new MIESetCameraTouchMode(touchMode);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_SET_CAMERA_TOUCH_MODE;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieSetCameraTouchMode.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }
    //###########################################################
    public static class MIEUpdateWifiInfo extends HPMarshaller {

        /**
         * Payload for MIET_UPDATE_WIFI_INFO: the rssi int.
         */
        public final int evtType;
        private int rssi;

        public MIEUpdateWifiInfo(int rssi) {
            super();
            this.evtType = MediaInvokeEventType.MIET_UPDATE_WIFI_INFO;
            this.rssi = 0;

            this.rssi = rssi;

        }

        public byte[] marshall() {
            pushInt(MediaInvokeEventType.MIET_UPDATE_WIFI_INFO);
            pushInt(rssi);
            return super.marshall();
        }
    }

    /**
     * The name lacks the Info suffix. Any int, including negative rssi values, passes through
     * unchanged.
     */
    public static MediaInvokeEvent updateWifiInfo(int rssi) {
        MIEUpdateWifiInfo mieUpdateWifiInfo = new MIEUpdateWifiInfo(rssi);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_UPDATE_WIFI_INFO;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieUpdateWifiInfo.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    //###########################################################
    public static class MIESetFlvParam extends HPMarshaller {
        /**
         * Payload for MIET_SET_FLV_PARAM: appid, uid, publishId and flvId as ints, the url bytes,
         * then coderate and proxyType as ints.
         */
        public final int evtType;
        private int appid;
        private int uid;
        private int publishId;
        private int flvId;
        private byte[] url;
        private int coderate;
        private int proxyType;

        public MIESetFlvParam(int appid, int uid, int publishId, int flvId, byte[] url, int coderate, int proxyType) {
            super();
            this.evtType = MediaInvokeEventType.MIET_SET_FLV_PARAM;
            this.appid = 0;
            this.uid = 0;
            this.publishId = 0;
            this.flvId = 0;
            this.url = null;
            this.coderate = 0;
            this.proxyType = 0;

            this.appid = appid;
            this.uid = uid;
            this.publishId = publishId;
            this.flvId = flvId;
            this.url = url;
            this.coderate = coderate;
            this.proxyType = proxyType;

        }

        public byte[] marshall() {
            pushInt(MediaInvokeEventType.MIET_SET_FLV_PARAM);

            pushInt(appid);
            pushInt(uid);
            pushInt(publishId);
            pushInt(flvId);
            // Uses pushBytes, not the pushBytes32 used for every other byte field in this class,
            // so the url is encoded in that method's format. Code that decodes this payload must
            // follow the same method.
            pushBytes(url);
            pushInt(coderate);
            pushInt(proxyType);

            return super.marshall();
        }
    }

    /**
     * Parameter order equals payload order. Returns null on failure.
     */
    public static MediaInvokeEvent setFlvParam(int appid, int uid, int publishId, int flvId, byte[] url, int coderate, int proxyType) {
        MIESetFlvParam mieSetFlvParam = new MIESetFlvParam(appid, uid, publishId, flvId, url, coderate, proxyType);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_SET_FLV_PARAM;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieSetFlvParam.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    //###########################################################
    public static class MIEChangeVideoBroadCastGroup extends HPMarshaller {
        /**
         * Payload for MIET_CHANGE_BROADCAST_GROUP: appId then channelId.
         */
        public final int evtType;
        private int appId;
        private int channelId;

        public MIEChangeVideoBroadCastGroup(int appId, int channelId) {
            super();
            this.evtType = MediaInvokeEventType.MIET_CHANGE_BROADCAST_GROUP;
            this.appId = 0;
            this.channelId = 0;

            this.appId = appId;
            this.channelId = channelId;

        }

        public byte[] marshall() {
            pushInt(MediaInvokeEventType.MIET_CHANGE_BROADCAST_GROUP);
            pushInt(appId);
            pushInt(channelId);
            return super.marshall();
        }
    }

    /**
     * Both ids are int and pass through in payload order. Returns null on failure.
     */
    public static MediaInvokeEvent changeVideoBroadCastGroup(int appId, int channelId) {
        MIEChangeVideoBroadCastGroup mieChangeVideoBroadCastGroup = new MIEChangeVideoBroadCastGroup(appId, channelId);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_CHANGE_BROADCAST_GROUP;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieChangeVideoBroadCastGroup.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    //###########################################################

    public static MediaInvokeEvent setDefaultAudioProxyAddr(byte ip[], short port[]) {
        // Declared before its marshaller class, which Java allows between nested members. The
        // payload holds the address bytes and then the port array.
        MIESetDefaultAudioProxyAddr mieSetDefaultAudioProxyAddr = new MIESetDefaultAudioProxyAddr(ip, port);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_SET_DEFAULT_AUDIO_PROXY_ADDR;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieSetDefaultAudioProxyAddr.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    /**
     * Payload for MIET_SET_DEFAULT_AUDIO_PROXY_ADDR: ip bytes through pushBytes32, then the ports
     * through pushShortArray. Java shorts are signed, so a port above 32767, for example 40000, is
     * held as the negative short -25536 and pushed with that bit pattern.
     */
    public static class MIESetDefaultAudioProxyAddr extends HPMarshaller {
        public final int evtType;

        private byte[] ip;
        private short[] ports;

        public MIESetDefaultAudioProxyAddr(byte ip[], short port[]) {
            super();
            this.evtType = MediaInvokeEventType.MIET_SET_DEFAULT_AUDIO_PROXY_ADDR;
            this.ip = null;
            this.ports = null;

            this.ip = ip;
            this.ports = port;

        }

        public byte[] marshall() {
            pushInt(MediaInvokeEventType.MIET_SET_DEFAULT_AUDIO_PROXY_ADDR);

            pushBytes32(ip); // ip
            pushShortArray(ports);

            return super.marshall();
        }
    }

    //###########################################################

    public static MediaInvokeEvent setChannelMetaData(int appId, Map<Integer, ChannelMetaData> channelIdToMetaDatas) {
        // Takes a map from channel id to its metadata. The MIESetChannelMetaData constructor
        // declares appId as Integer, so the int is boxed on the way in and unboxed when stored.
        MIESetChannelMetaData mieSetChannelMetaData = new MIESetChannelMetaData(appId, channelIdToMetaDatas);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_SET_CHANNEL_METADATA;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieSetChannelMetaData.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    /**
     * Payload for MIET_SET_CHANNEL_METADATA: appId, the number of channels, then for each channel
     * its id followed by its Byte-to-Integer map.
     */
    public static class MIESetChannelMetaData extends HPMarshaller {
        public final int evtType;
        private int appId;
        public Map<Integer, ChannelMetaData> channelIdToMetaDatas;

        public MIESetChannelMetaData(Integer appId, Map<Integer, ChannelMetaData> channelIdToMetaDatas) {
            super();

            this.evtType = MediaInvokeEventType.MIET_SET_CHANNEL_METADATA;
            this.appId = 0;
            this.channelIdToMetaDatas = null;

            this.appId = appId;
            this.channelIdToMetaDatas = channelIdToMetaDatas;
        }

        public byte[] marshall() {
            pushInt(MediaInvokeEventType.MIET_SET_CHANNEL_METADATA);

            pushInt(appId);

            // (int->ChannelMetaData) map
            pushInt(channelIdToMetaDatas.size());

            // The count pushed just before tells the reader how many id and map pairs follow.
            // Example: channels 1 and 2 give appId, 2, then 1 with its map, then 2 with its map,
            // in the map's iteration order. A null ChannelMetaData value throws when dereferenced
            // here.
            for (Map.Entry<Integer, ChannelMetaData> entry : channelIdToMetaDatas.entrySet()) {
                pushInt(entry.getKey());
                pushMap(entry.getValue().channelMetaData, Integer.class);
            }

            return super.marshall();
        }
    }

    /**
     * Holder for one channel's metadata map. channelMetaData starts null and is filled in by the
     * caller; the empty constructor does nothing else.
     */
    public static class ChannelMetaData {
        public Map<Byte, Integer> channelMetaData = null;

        public ChannelMetaData() {

        }
    }

    //###########################################################
    public static class MIESetExtraMetaData extends HPMarshaller {
        /**
         * Payload for MIET_SET_EXTRA_META_DATA: a single Byte-to-Integer map, written with pushMap
         * like each per-channel map of MIESetChannelMetaData but with no app or channel ids.
         */
        public final int evtType;
        public Map<Byte, Integer> metaDatas;

        public MIESetExtraMetaData(Map<Byte, Integer> metaDatas) {
            super();
            this.evtType = MediaInvokeEventType.MIET_SET_EXTRA_META_DATA;
            this.metaDatas = null;

            this.metaDatas = metaDatas;

        }

        public byte[] marshall() {
            pushInt(MediaInvokeEventType.MIET_SET_EXTRA_META_DATA);

            pushMap(metaDatas, Integer.class);

            return super.marshall();
        }
    }

    /**
     * The name is capitalized, unlike the other factories. The sequence and the null-on-failure
     * result are the same.
     */
    public static MediaInvokeEvent SetExtraMetaData(Map<Byte, Integer> metaDatas) {
        MIESetExtraMetaData mieSetExtraMetaData = new MIESetExtraMetaData(metaDatas);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_SET_EXTRA_META_DATA;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieSetExtraMetaData.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    //###########################################################
    public static class MIESetExtraAnchorBroadcastData extends HPMarshaller {
        /**
         * Payload for MIET_SET_EXTRA_ANCHOR_BROADCAST_DATA: an Integer-valued map followed by a
         * String-valued map, both keyed by Integer and in that order.
         */
        public final int evtType;
        public Map<Integer, Integer> intDatas;
        public Map<Integer, String> stringDatas;

        public MIESetExtraAnchorBroadcastData(Map<Integer, Integer> intDatas, Map<Integer, String> stringDatas) {
            super();
            this.evtType = MediaInvokeEventType.MIET_SET_EXTRA_ANCHOR_BROADCAST_DATA;
            this.intDatas = null;
            this.stringDatas = null;

            this.intDatas = intDatas;
            this.stringDatas = stringDatas;

        }

        public byte[] marshall() {
            pushInt(MediaInvokeEventType.MIET_SET_EXTRA_ANCHOR_BROADCAST_DATA);
            pushMap(intDatas, Integer.class);
            pushMap(stringDatas, String.class);

            return super.marshall();
        }
    }

    /**
     * Both maps are marshalled during this call, the Integer-valued one first. Returns null on
     * failure.
     */
    public static MediaInvokeEvent setExtraAnchorBroadcastData(Map<Integer, Integer> intDatas, Map<Integer, String> stringDatas) {
        MIESetExtraAnchorBroadcastData mieSetExtraAnchorBroadcastData = new MIESetExtraAnchorBroadcastData(intDatas, stringDatas);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_SET_EXTRA_ANCHOR_BROADCAST_DATA;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieSetExtraAnchorBroadcastData.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    //###########################################################

    public static MediaInvokeEvent getActuallyBitrateInfo() {
        // Argument-less form of the MIET_GET_ACTUALLY_BITRATE command, whose data stays the
        // default one-byte array. getActuallyBitrate below builds the same code through
        // marshalling, so the two return events with equal evtType but different data.
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_GET_ACTUALLY_BITRATE;
        return mediaInvokeEvent;
    }

    //###########################################################
    public static class MIEUpdateToken extends HPMarshaller {

        /**
         * Payload for MIET_UPDATE_TOKEN: the token bytes only. Unlike MIELogin it carries no ids,
         * just the replacement token.
         */
        public final int evtType;
        private byte[] token;

        public MIEUpdateToken(byte[] token) {
            super();
            this.evtType = MediaInvokeEventType.MIET_UPDATE_TOKEN;
            this.token = token;
        }

        public byte[] marshall() {
            pushInt(MediaInvokeEventType.MIET_UPDATE_TOKEN);

            pushBytes32(token);

            return super.marshall();
        }
    }

    /**
     * Wraps the new token. Returns null if marshalling throws.
     */
    public static MediaInvokeEvent updateTokenInfo(byte[] token) {
        MIEUpdateToken mieUpdateToken = new MIEUpdateToken(token);

        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_UPDATE_TOKEN;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieUpdateToken.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    //###########################################################
    public static class MIESendChatText extends HPMarshaller {
            /**
             * Payload for MIET_SEND_CHAT_TEXT: color, height, then the text bytes through
             * pushBytes32.
             */
            public final int evtType;
            private int color;
            private int height;
            private byte[] text;

            public MIESendChatText(int color, int height, byte[] text) {
                super();
                this.evtType = MediaInvokeEventType.MIET_SEND_CHAT_TEXT;
                this.color = 0;
                this.height = 0;
                this.text = null;

                this.color = color;
                this.height = height;
                this.text = text;
            }

            public byte[] marshall() {
                pushInt(MediaInvokeEventType.MIET_SEND_CHAT_TEXT);

                pushInt(color);
                pushInt(height);
                pushBytes32(text);

                return super.marshall();
            }
        }

        /**
         * Although indented deeper, this is a static member of MediaInvoke like the other
         * factories, not of MIESendChatText. The text travels as raw bytes, so the caller decides
         * its character encoding.
         */
        public static MediaInvokeEvent sendChatTextInfo(int color, int height, byte[] text) {
            MIESendChatText mieSendChatText = new MIESendChatText(color, height, text);

            MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
            mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_SEND_CHAT_TEXT;

            try {
                MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
                mediaInvokeEvent.data = mieSendChatText.HPmarshall(mshb);
                mshb.freeBuffer();
                return mediaInvokeEvent;
            } catch (Exception e) {
                YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
                return null;
            }
        }
    //###########################################################
    public static class MIESetConfigs extends HPMarshaller {
        /**
         * Payload for MIET_SET_CONFIGS: appId, then the Integer-to-Integer configs map.
         */
        public final int evtType;
        private int appId;
        public Map<Integer, Integer> configs;

        public MIESetConfigs(int appId, Map<Integer, Integer> configs) {
            super();
            this.evtType = MediaInvokeEventType.MIET_SET_CONFIGS;
            this.appId = 0;
            this.configs = null;

            this.appId = appId;
            this.configs = configs;
        }

        public byte[] marshall() {
            pushInt(MediaInvokeEventType.MIET_SET_CONFIGS);

            pushInt(appId);
            pushMap(configs, Integer.class);

            return super.marshall();
        }
    }

    /**
     * Unlike getConfigInfo, which asks for one key, this sends a whole map of key-value pairs in
     * one payload.
     */
    public static MediaInvokeEvent setConfigsInfo(int appId, Map<Integer, Integer> configs) {
        MIESetConfigs mieSetConfigs = new MIESetConfigs(appId, configs);

        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_SET_CONFIGS;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieSetConfigs.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    //###########################################################
    public static class MIEGetActuallyFps extends HPMarshaller {

        /**
         * Payload for MIET_GET_ACTUALLY_FPS: the code alone, serialized rather than left as the
         * default data.
         */
        public final int evtType;

        public MIEGetActuallyFps() {
            super();
            this.evtType = MediaInvokeEventType.MIET_GET_ACTUALLY_FPS;
        }

        public byte[] marshall() {
            pushInt(MediaInvokeEventType.MIET_GET_ACTUALLY_FPS);

            return super.marshall();
        }
    }

    /**
     * Takes no arguments but still marshals, so it can return null.
     */
    public static MediaInvokeEvent getActuallyFps() {
        MIEGetActuallyFps mieGetActuallyFps = new MIEGetActuallyFps();

        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_GET_ACTUALLY_FPS;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieGetActuallyFps.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    //###########################################################
    public static class MIEGetActuallyBitrate extends HPMarshaller {

        /**
         * Marshalled form of MIET_GET_ACTUALLY_BITRATE; its payload is the code alone.
         */
        public final int evtType;

        public MIEGetActuallyBitrate() {
            super();
            this.evtType = MediaInvokeEventType.MIET_GET_ACTUALLY_BITRATE;
        }

        public byte[] marshall() {
            pushInt(MediaInvokeEventType.MIET_GET_ACTUALLY_BITRATE);

            return super.marshall();
        }
    }

    /**
     * Differs from getActuallyBitrateInfo only in data: this one serializes the code and can
     * return null.
     */
    public static MediaInvokeEvent getActuallyBitrate() {
        MIEGetActuallyBitrate mieGetActuallyBitrate = new MIEGetActuallyBitrate();

        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_GET_ACTUALLY_BITRATE;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieGetActuallyBitrate.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    //###########################################################
    public static class MIEGetTickCount extends HPMarshaller {

        /**
         * Payload for MIET_GET_TICK_COUNT: the code alone.
         */
        public final int evtType;

        public MIEGetTickCount() {
            super();
            this.evtType = MediaInvokeEventType.MIET_GET_TICK_COUNT;
        }

        public byte[] marshall() {
            pushInt(MediaInvokeEventType.MIET_GET_TICK_COUNT);

            return super.marshall();
        }
    }

    /**
     * Takes no arguments but still marshals, so it can return null.
     */
    public static MediaInvokeEvent getTickCount() {
        MIEGetTickCount mieGetTickCount = new MIEGetTickCount();

        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_GET_TICK_COUNT;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieGetTickCount.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        } catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }
    //###########################################################
    public static class MIEPushEncodedVideoData extends HPMarshaller {

        /**
         * Payload for MIET_PUSH_ENCODED_VIDEO_DATA: frame type, encode type, pts and dts as ints,
         * then the frame bytes. The timestamps here are 32-bit ints, unlike the int64 times of
         * MIEViewPlayEvent.
         */
        public final int evtType;
        private int iFrameType;
        private int iEncodeType;
        private int iPts;
        private int iDts;

        private byte[] iData;

        public MIEPushEncodedVideoData(int iFrameType, int iEncodeType, int iPts, int iDts, byte[] iData) {
            super();
            this.evtType = MediaInvokeEventType.MIET_PUSH_ENCODED_VIDEO_DATA;
            this.iFrameType = 0;
            this.iEncodeType = 0;
            this.iPts = 0;
            this.iDts = 0;
            this.iData = null;

            this.iFrameType = iFrameType;
            this.iEncodeType = iEncodeType;
            this.iPts = iPts;
            this.iDts = iDts;

            this.iData = iData;
        }

        public byte[] marshall() {
            pushInt(MediaInvokeEventType.MIET_PUSH_ENCODED_VIDEO_DATA);

            pushInt(iFrameType);
            pushInt(iEncodeType);
            pushInt(iPts);
            pushInt(iDts);

            pushBytes32(iData);

            return super.marshall();
        }
    }

    /**
     * Returns after the try block rather than inside it. The outcome is the same as in the other
     * factories: the event on success, null on failure.
     */
    public static MediaInvokeEvent pushEncodedVideoData(int iFrameType, int iEncodeType, int iPts, int iDts, byte[] iData) {
        MIEPushEncodedVideoData miePushEncodedVideoData = new MIEPushEncodedVideoData(iFrameType, iEncodeType, iPts, iDts, iData);

        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_PUSH_ENCODED_VIDEO_DATA;

        try {
            // The only factory that gives MshBuffer 16384 instead of 4096; this payload carries a
            // whole encoded frame.
            MshBuffer mshb = new MshBuffer(16384, SignalByteBufferPool.get());
            mediaInvokeEvent.data = miePushEncodedVideoData.HPmarshall(mshb);
            mshb.freeBuffer();
        }
        catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }

        return mediaInvokeEvent;
    }

    //###########################################################
    public static class MIEStartEncodedVideoLive extends HPMarshaller {

        /**
         * Payload for MIET_START_ENCODED_VIDEO_LIVE: appid, encodeType, roomType, width, height,
         * frameRate and bitrate, seven ints in that order.
         */
        public final int evtType;
        private int appid;
        private int encodeType;
        private int roomType;

        private int videoWidth;
        private int videoHeight;
        private int frameRate;
        private int bitrate;

        public MIEStartEncodedVideoLive(int appid, int encodeType, int roomType,
                                        int videoWidth, int videoHeight, int frameRate, int bitrate) {
            super();
            this.evtType = MediaInvokeEventType.MIET_START_ENCODED_VIDEO_LIVE;
            this.appid = 0;
            this.encodeType = 0;
            this.roomType = 0;

            this.videoWidth = 0;
            this.videoHeight = 0;
            this.frameRate = 0;
            this.bitrate = 0;

            this.appid = appid;
            this.encodeType = encodeType;
            this.roomType = roomType;

            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.frameRate = frameRate;
            this.bitrate = bitrate;
        }

        public byte[] marshall() {
            pushInt(MediaInvokeEventType.MIET_START_ENCODED_VIDEO_LIVE);

            pushInt(appid);
            pushInt(encodeType);
            pushInt(roomType);
            pushInt(videoWidth);
            pushInt(videoHeight);
            pushInt(frameRate);
            pushInt(bitrate);

            return super.marshall();
        }
    }

    /**
     * Parameter order equals payload order. Unlike videoLiveOpenCustomInfo there are no defaults:
     * every field comes from the caller, zero included.
     */
    public static MediaInvokeEvent startEncodedVideoLive(int appid, int encodeType, int roomType,
                                                     int videoWidth, int videoHeight, int frameRate, int bitrate) {
        MIEStartEncodedVideoLive mieStartEncodedVideoLive = new MIEStartEncodedVideoLive(appid, encodeType, roomType,
                videoWidth, videoHeight, frameRate, bitrate);

        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_START_ENCODED_VIDEO_LIVE;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieStartEncodedVideoLive.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        }
        catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    //###########################################################
    public static class MIEStopEncodedVideoLive extends HPMarshaller {

        /**
         * Payload for MIET_STOP_ENCODED_VIDEO_LIVE: appid only.
         */
        public final int evtType;
        private int appid;

        public MIEStopEncodedVideoLive(int appid) {
            super();
            this.evtType = MediaInvokeEventType.MIET_STOP_ENCODED_VIDEO_LIVE;
            this.appid = 0;

            this.appid = appid;
        }

        public byte[] marshall() {
            pushInt(MediaInvokeEventType.MIET_STOP_ENCODED_VIDEO_LIVE);

            pushInt(appid);

            return super.marshall();
        }
    }

    /**
     * Returns null on marshalling failure, like the start variant.
     */
    public static MediaInvokeEvent stopEncodedVideoLive(int appid) {
        MIEStopEncodedVideoLive mieStopEncodedVideoLive = new MIEStopEncodedVideoLive(appid);

        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_STOP_ENCODED_VIDEO_LIVE;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieStopEncodedVideoLive.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        }
        catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    //###########################################################
    public static class MIEStartEncodedAudioLive extends HPMarshaller {

        /**
         * Payload for MIET_START_ENCODED_AUDIO_LIVE: channels then sampleRate. Both are int, so
         * swapping them is not caught by the compiler.
         */
        public final int evtType;
        private int channels;
        private int sampleRate;

        public MIEStartEncodedAudioLive(int channels, int sampleRate) {
            super();
            this.evtType = MediaInvokeEventType.MIET_START_ENCODED_AUDIO_LIVE;
            this.channels = 0;
            this.sampleRate = 0;

            this.channels = channels;
            this.sampleRate = sampleRate;
        }

        public byte[] marshall() {
            pushInt(MediaInvokeEventType.MIET_START_ENCODED_AUDIO_LIVE);

            pushInt(channels);
            pushInt(sampleRate);

            return super.marshall();
        }
    }

    /**
     * Passes channels and sampleRate through in payload order. Returns null on failure.
     */
    public static MediaInvokeEvent startEncodedAudioLive(int channels, int sampleRate) {
        MIEStartEncodedAudioLive mieStartEncodedAudioLive = new MIEStartEncodedAudioLive(channels, sampleRate);

        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_START_ENCODED_AUDIO_LIVE;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieStartEncodedAudioLive.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        }
        catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    //###########################################################
    public static class MIEStopEncodedAudioLive extends HPMarshaller {

        /**
         * Payload for MIET_STOP_ENCODED_AUDIO_LIVE: the code alone. Unlike the video stop, it
         * carries no app id.
         */
        public final int evtType;

        public MIEStopEncodedAudioLive() {
            super();
            this.evtType = MediaInvokeEventType.MIET_STOP_ENCODED_AUDIO_LIVE;
        }

        public byte[] marshall() {
            pushInt(MediaInvokeEventType.MIET_STOP_ENCODED_AUDIO_LIVE);

            return super.marshall();
        }
    }

    /**
     * Takes no arguments but still marshals, so it can return null.
     */
    public static MediaInvokeEvent stopEncodedAudioLive() {
        MIEStopEncodedAudioLive mieStopEncodedAudioLive = new MIEStopEncodedAudioLive();

        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_STOP_ENCODED_AUDIO_LIVE;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieStopEncodedAudioLive.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        }
        catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    //###########################################################
    public static class MIEPushEncodedAudioData extends HPMarshaller {

        /**
         * Payload for MIET_PUSH_ENCODED_AUDIO_DATA: codec id, timestamp, then the encoded bytes.
         */
        public final int evtType;
        private int iRawCodecId;
        private int ts;

        private byte[] data;

        public MIEPushEncodedAudioData(int iRawCodecId, int ts, byte[] data) {
            super();
            this.evtType = MediaInvokeEventType.MIET_PUSH_ENCODED_AUDIO_DATA;
            this.iRawCodecId = 0;
            this.ts = 0;
            this.data = null;

            this.iRawCodecId = iRawCodecId;
            this.ts = ts;

            this.data = data;
        }

        public byte[] marshall() {
            pushInt(MediaInvokeEventType.MIET_PUSH_ENCODED_AUDIO_DATA);

            pushInt(iRawCodecId);
            pushInt(ts);
            pushBytes32(data);

            return super.marshall();
        }
    }

    /**
     * Uses the 4096 size, unlike pushEncodedVideoData. Returns null on failure.
     */
    public static MediaInvokeEvent pushEncodedAudioData(int iRawCodecId, int ts, byte[] data) {
        MIEPushEncodedAudioData miePushEncodedAudioData = new MIEPushEncodedAudioData(iRawCodecId, ts, data);

        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_PUSH_ENCODED_AUDIO_DATA;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = miePushEncodedAudioData.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        }
        catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    //###########################################################
    public static class MIEPushPcmAudioData extends HPMarshaller {

        /**
         * Payload for MIET_PUSH_PCM_AUDIO_DATA: timestamp, path count, denoise setting as an int,
         * then the sample bytes.
         */
        public final int evtType;

        private int timeStamp;
        private byte[] data;
        private int mPathNum;
        private int mDenoiseEnable;

        public MIEPushPcmAudioData(int timeStamp, int pathNum, byte[] data, int denoiseEnable) {
            super();
            this.evtType = MediaInvokeEventType.MIET_PUSH_PCM_AUDIO_DATA;
            this.timeStamp = 0;
            this.data = null;
            this.mPathNum = 1;
            this.mDenoiseEnable = 0;

            this.timeStamp = timeStamp;
            this.data = data;
            this.mPathNum = pathNum;
            this.mDenoiseEnable = denoiseEnable;
        }

        /**
         * The push order differs from the constructor's parameter order (timeStamp, pathNum, data,
         * denoiseEnable): all three ints come before the data. Example: pushPcmAudioData(500, 2,
         * pcm, 1) writes the code, then 500, 2 and 1, then pcm.
         */
        public byte[] marshall() {
            pushInt(MediaInvokeEventType.MIET_PUSH_PCM_AUDIO_DATA);

            pushInt(timeStamp);
            pushInt(mPathNum);
            pushInt(mDenoiseEnable);
            pushBytes32(data);

            return super.marshall();
        }
    }

    /**
     * Parameters follow the constructor order, not the payload order. Returns null on failure.
     */
    public static MediaInvokeEvent pushPcmAudioData(int timeStamp, int pathNum, byte[] data, int denoiseEnable) {
        MIEPushPcmAudioData miePushPcmAudioData = new MIEPushPcmAudioData(timeStamp, pathNum, data, denoiseEnable);

        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_PUSH_PCM_AUDIO_DATA;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = miePushPcmAudioData.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        }
        catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    //###########################################################
    public static class MIEPushOuterAudioData extends HPMarshaller {

        /**
         * Payload for MIET_PUSH_OUTER_AUDIO_DATA: mix type, sample rate and channel count as ints,
         * then the audio bytes.
         */
        public final int evtType;

        private byte[] data;
        private int mixType;
        private int sampleRate;
        private int channel;

        public MIEPushOuterAudioData(byte[] data, int mixtype, int sampleRate, int channel) {
            super();
            this.evtType = MediaInvokeEventType.MIET_PUSH_OUTER_AUDIO_DATA;
            this.data = null;
            this.mixType = 0;
            this.sampleRate = 0;
            this.channel = 0;

            this.data = data;
            this.mixType = mixtype;
            this.sampleRate = sampleRate;
            this.channel = channel;
        }

        /**
         * The data argument comes first in the constructor but last in the payload; only the push
         * order sets the layout.
         */
        public byte[] marshall() {
            pushInt(MediaInvokeEventType.MIET_PUSH_OUTER_AUDIO_DATA);

            pushInt(mixType);
            pushInt(sampleRate);
            pushInt(channel);
            pushBytes32(data);

            return super.marshall();
        }
    }

    /**
     * The name is capitalized. The sequence and the null-on-failure result are the same as for the
     * other factories.
     */
    public static MediaInvokeEvent PushOuterAudioData(byte[] data, int mixtype, int sampleRate, int channel) {
        MIEPushOuterAudioData mieOuter = new MIEPushOuterAudioData(data, mixtype, sampleRate, channel);

        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_PUSH_OUTER_AUDIO_DATA;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieOuter.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        }
        catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    //###########################################################
    public static class MIEPushBitrate extends HPMarshaller {

        /**
         * Payload for MIET_PUSH_BITRATE: one int, held as mBitRateInKbps.
         */
        public final int evtType;

        private int mBitRateInKbps;

        public MIEPushBitrate(int rate) {
            super();
            this.evtType = MediaInvokeEventType.MIET_PUSH_BITRATE;

            this.mBitRateInKbps = rate;
        }

        public byte[] marshall() {
            pushInt(MediaInvokeEventType.MIET_PUSH_BITRATE);

            pushInt(mBitRateInKbps);

            return super.marshall();
        }
    }

    /**
     * Passes the rate through unchanged, without scaling. Returns null on failure.
     */
    public static MediaInvokeEvent pushBitrate(int rate) {
        MIEPushBitrate miePushBitrate = new MIEPushBitrate(rate);

        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_PUSH_BITRATE;

        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = miePushBitrate.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        }
        catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    //###########################################################
    public static class MIEViewPlayEvent extends HPMarshaller {
        /**
         * Payload for MIET_VIEW_PLAY_EVENT_NOTIFY: group id and stream id as int64, the event type
         * as an int, then the time as int64.
         */
        public final int	evtType;
        private long mUserGroupId;
        private long mStreamId;
        private int  mPlayEventType;
        private long mHappenTime;

        public MIEViewPlayEvent(long userGroupId, long streamId, int eventType, long happentime) {
            super();
            this.evtType = MediaInvokeEventType.MIET_VIEW_PLAY_EVENT_NOTIFY;
            this.mUserGroupId = 0;
            this.mStreamId    = 0;
            this.mPlayEventType = 0;
            this.mHappenTime = 0;

            this.mUserGroupId = userGroupId;
            this.mStreamId    = streamId;
            this.mPlayEventType = eventType;
            this.mHappenTime = happentime;
        }
        public byte[] marshall()
        {
            pushInt(MediaInvokeEventType.MIET_VIEW_PLAY_EVENT_NOTIFY);
            pushInt64(mUserGroupId);
            pushInt64(mStreamId);
            pushInt(mPlayEventType);
            pushInt64(mHappenTime);
            return super.marshall();
        }
    }
    /**
     * Parameters map one-to-one to the four fields in push order. Returns null on failure.
     */
    public static MediaInvokeEvent viewPlayEvent(long userGroupId, long streamId, int playEventType, long happenTime) {
        MIEViewPlayEvent mieViewPlayEvent = new MIEViewPlayEvent(userGroupId, streamId, playEventType, happenTime);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_VIEW_PLAY_EVENT_NOTIFY;
        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieViewPlayEvent.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        }
        catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    //###########################################################
    public static class MIEVideoRenderEvent extends HPMarshaller {
        /**
         * Payload for MIET_VIDEO_RENDER_EVENT_NOTIFY: the item count, then four int64 values per
         * item: group id, stream id, pts and render stamp.
         */
        public final int	evtType;
        public List<VideoRenderNotify> mItems;

        public MIEVideoRenderEvent(ArrayList<VideoRenderNotify> items) {
            super();
            this.evtType = MediaInvokeEventType.MIET_VIDEO_RENDER_EVENT_NOTIFY;
            this.mItems = null;

            this.mItems = items;
        }

        @Override
        public byte[] marshall()
        {
            pushInt(MediaInvokeEventType.MIET_VIDEO_RENDER_EVENT_NOTIFY);

            // The count comes first so a reader knows how many fixed-size records follow. Example:
            // three items give the int 3 followed by twelve int64 values. An empty list gives 0
            // and no records, and a null list throws on size().
            pushInt(mItems.size());
            for (VideoRenderNotify notify : mItems)
            {
                pushInt64(notify.mUserGroupId);
                pushInt64(notify.mStreamId);
                pushInt64(notify.mPts);
                pushInt64(notify.mRenderStamp);
            }

            return super.marshall();
        }
    }
    /**
     * The list is read only while this call marshals. Every item is written, in list order.
     */
    public static MediaInvokeEvent videoRenderEvent(ArrayList<VideoRenderNotify> items) {
        MIEVideoRenderEvent mieVideoRenderEvent = new MIEVideoRenderEvent(items);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_VIDEO_RENDER_EVENT_NOTIFY;
        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieVideoRenderEvent.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        }
        catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    //###########################################################
    public static class VideoRenderNotify {
        /**
         * Plain record of one render notification. MIEVideoRenderEvent writes its four fields in
         * declaration order. The constructor overwrites the field initializers.
         */
        public long mUserGroupId = 0;
        public long mStreamId = 0;
        public long mPts = 0;
        public long mRenderStamp = 0;
        public VideoRenderNotify(long userGroupId, long streamId, long pts, long renderStamp) {
            mUserGroupId = userGroupId;
            mStreamId = streamId;
            mPts = pts;
            mRenderStamp = renderStamp;
        }
    }
    //###########################################################
    public static class MIEMedia2SignalPingRes extends HPMarshaller {
        /**
         * Payload for MIET_MEDIA_SIGNAL_PING_RES: the stamp int, then four int64 timestamps in
         * constructor order.
         */
        public final int	evtType;
        private int   mStamp;
        private long  mSignalJavaRecvReqStamp;
        private long  mSignalCppRecvSReqtamp;
        private long  mSignalJavaRecvRspStamp;
        private long  mMediaJavaRecvRspStamp;

        public MIEMedia2SignalPingRes(int stamp, long requestJavaRecvStamp,
                                      long requestCppRecvStamp, long responseJavaRecvStamp, long responseMediaRecvStamp) {
            super();
            this.evtType = MediaInvokeEventType.MIET_MEDIA_SIGNAL_PING_RES;
            this.mStamp                         = 0;
            this.mSignalJavaRecvReqStamp        = 0;
            this.mSignalCppRecvSReqtamp         = 0;
            this.mSignalJavaRecvRspStamp        = 0;
            this.mMediaJavaRecvRspStamp         = 0;

            this.mStamp = stamp;
            this.mSignalJavaRecvReqStamp = requestJavaRecvStamp;
            this.mSignalCppRecvSReqtamp = requestCppRecvStamp;
            this.mSignalJavaRecvRspStamp = responseJavaRecvStamp;
            this.mMediaJavaRecvRspStamp = responseMediaRecvStamp;
        }
        public byte[] marshall()
        {
            pushInt(MediaInvokeEventType.MIET_MEDIA_SIGNAL_PING_RES);
            pushInt(mStamp);
            pushInt64(mSignalJavaRecvReqStamp);
            pushInt64(mSignalCppRecvSReqtamp);
            pushInt64(mSignalJavaRecvRspStamp);
            pushInt64(mMediaJavaRecvRspStamp);
            return super.marshall();
        }
    }
    /**
     * Constructor parameters map one-to-one to the four int64 fields, in the same order they are
     * pushed.
     */
    public static MediaInvokeEvent media2SignalPingRes(int stamp,
                                                       long requestJavaRecvStamp, long requestCppRecvStamp, long responseJavaRecvStamp, long responseMediaRecvStamp) {
        MIEMedia2SignalPingRes mieMedia2SignalPingRes = new MIEMedia2SignalPingRes(stamp, requestJavaRecvStamp, requestCppRecvStamp,
                responseJavaRecvStamp, responseMediaRecvStamp);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_MEDIA_SIGNAL_PING_RES;
        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieMedia2SignalPingRes.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        }
        catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }


    //###########################################################
    public static class MIEApRttInfo extends HPMarshaller {
        /**
         * Payload for MIET_AP_RTT_INFO: rtt, address, receive time and inner uri, four ints in
         * constructor order.
         */
        public final int evtType;
        private int mApRtt;
        private int mApIp;
        private int mRecvTime;
        private int mInnerUri;
        public MIEApRttInfo(int apRtt, int apIp, int recvTime, int innerUri) {
            super();
            this.evtType = MediaInvokeEventType.MIET_AP_RTT_INFO;
            this.mApRtt = 0;
            this.mApIp = 0;
            this.mRecvTime = 0;
            this.mInnerUri = 0;

            this.mApRtt = apRtt;
            this.mApIp = apIp;
            this.mRecvTime= recvTime;
            this.mInnerUri= innerUri;
        }

        public byte[] marshall()
        {
            pushInt(MediaInvokeEventType.MIET_AP_RTT_INFO);
            pushInt(mApRtt);
            pushInt(mApIp);
            pushInt(mRecvTime);
            pushInt(mInnerUri);
            return super.marshall();
        }
    }
    /**
     * Returns null on failure, like the other factories.
     */
    public static MediaInvokeEvent apRttInfo(int apRtt, int apIp, int recvTime, int innerUri) {
        MIEApRttInfo evt  = new MIEApRttInfo(apRtt, apIp, recvTime, innerUri);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_AP_RTT_INFO;
        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = evt.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        }
        catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

    //###########################################################
    public static class MIECoefficientOfVariationOfRenderIntervalEvent extends HPMarshaller {
        /**
         * Payload for MIET_COEFFICIENT_OF_VARIATION: group id, stream id and interval as int64,
         * then the coefficient as a scaled int.
         */
        public final int	evtType;
        public long mUserGroupId;
        public long mStreamId;
        public long mIntervalMilliTs;
        public int mCoef;

        public MIECoefficientOfVariationOfRenderIntervalEvent(long userGroupId, long streamId, long intervalMilliTs, double coef) {
            super();
            this.evtType = MediaInvokeEventType.MIET_COEFFICIENT_OF_VARIATION;
            this.mUserGroupId = userGroupId;
            this.mStreamId    = streamId;
            this.mIntervalMilliTs = intervalMilliTs;
            // Scales the double by 1000 and truncates toward zero, keeping three decimals: 0.1234
            // becomes 123 and -0.0019 becomes -1. Values beyond about 2147483.647 exceed the int
            // range, and the Java cast then clamps to Integer.MAX_VALUE or MIN_VALUE; NaN becomes
            // 0.
            this.mCoef = (int)(coef * 1000);
        }
        public byte[] marshall()
        {
            pushInt(MediaInvokeEventType.MIET_COEFFICIENT_OF_VARIATION);
            pushInt64(mUserGroupId);
            pushInt64(mStreamId);
            pushInt64(mIntervalMilliTs);
            pushInt(mCoef);
            return super.marshall();
        }
    }
    /**
     * The coefficient arrives as a double and reaches the payload only in its scaled int form.
     */
    public static MediaInvokeEvent coefficientOfVariationOfRenderIntervalEvent(long userGroupId, long streamId, long intervalMilliTs, double coef) {
        MIECoefficientOfVariationOfRenderIntervalEvent mieCoefficientOfVariationOfRenderIntervalEvent = new MIECoefficientOfVariationOfRenderIntervalEvent(userGroupId, streamId, intervalMilliTs, coef);
        MediaInvokeEvent mediaInvokeEvent = new MediaInvokeEvent();
        mediaInvokeEvent.evtType = MediaInvokeEventType.MIET_COEFFICIENT_OF_VARIATION;
        try {
            MshBuffer mshb = new MshBuffer(4096, SignalByteBufferPool.get());
            mediaInvokeEvent.data = mieCoefficientOfVariationOfRenderIntervalEvent.HPmarshall(mshb);
            mshb.freeBuffer();
            return mediaInvokeEvent;
        }
        catch (Exception e) {
            YLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + mediaInvokeEvent.evtType);
            return null;
        }
    }

}
