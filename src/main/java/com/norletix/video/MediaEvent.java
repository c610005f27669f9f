/*
 * Decodes binary media-engine notifications into typed Java objects, one nested class per message
 * kind. Each event class extends MediaBaseEvent and sets its eventType in its constructor. Its
 * unmarshall first hands the buffer to the base class, then pops its own fields in a fixed order
 * with the base helpers popInt, popInt64, popShort, popString32, popBytes32 and popMap. The ping
 * event is the only one that also marshalls. A few plain holder classes carry the repeated
 * sub-records inside the stats and stream-config events. Shared static status values give the
 * link-status events their starting logined value.
 */
package com.norletix.video;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Holds no instance state of its own. It groups the event classes and the shared static status
 * ints, so callers name each type as MediaEvent.X.
 */
public class MediaEvent {
    /**
     * Carries four ints followed by a byte block read by popBytes32.
     */
    public static class MEtSignalBroadcast extends MediaBaseEvent {
        public MEtSignalBroadcast() {
            // Each class sets its own eventType in its constructor. 148 is 0x94 in the hex
            // notation most siblings use, and no other class here sets that value.
            eventType = 148;
        }

        @Override
        public void unmarshall(byte[] buffer) {
            // super.unmarshall(buffer) must run before any pop, since the pop helpers take no
            // buffer argument. Each pop then reads the next field, so the call order below is the
            // message layout: inserting or reordering a pop shifts every later field.
            super.unmarshall(buffer);
            msgId = popInt();
            from = popInt();
            sid = popInt();
            subSid = popInt();
            // The payload is decoded here but toString prints only the four ints.
            payload = popBytes32();
        }

        @Override
        public String toString() {
            return "msgId: " + msgId +
                    " from: " + from +
                    " sid: " + sid +
                    " subSid: " + subSid;
        }

        public int msgId = 0;
        public int from = 0;
        public int sid = 0;
        public int subSid = 0;
        /**
         * Has no initializer, so it stays null until unmarshall assigns the popped bytes.
         */
        public byte[] payload;
    }

    /**
     * Carries an int followed by two strings.
     */
    public static class METServerRecordRes extends MediaBaseEvent {
        public METServerRecordRes() {
            eventType = 149;
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            appId = popInt();
            // Both strings are read by popString32 after appId. They start as empty strings rather
            // than null, so toString prints empty values on an object that was never unmarshalled.
            businessId = popString32();
            programId = popString32();
        }

        @Override
        public String toString() {
            return "appId: " + appId +
                    " businessId:" + businessId +
                    " programId:" + programId;
        }

        public int appId = 0;
        public String businessId = "";
        public String programId = "";
    }

    public static class METDynamicBitRate extends MediaBaseEvent {
        // Read by the media session's callback but not in this event's layout, so it keeps its default.
        public int frameRate = 0;
        public METDynamicBitRate() {
            eventType = 150;
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            // Three ints in the order appId, uid, bitrate.
            appId = popInt();
            uid = popInt();
            bitrate = popInt();
        }

        @Override
        public String toString() {
            return "appId: " + appId +
                    " uid:" + uid +
                    " bitrate:" + bitrate;
        }

        public int appId = 0;
        public int uid = 0;
        public int bitrate = 0;
    }

    /**
     * The only event in this file that overrides marshall. marshall writes stamp and unmarshall
     * reads it back at the same position, so a ping built here and one decoded here share a single
     * int layout.
     */
    public static class METMedia2SignalPing extends MediaBaseEvent {
        public METMedia2SignalPing() {
            eventType = 152;
        }

        @Override
        public byte[] marshall() {
            // stamp is handed to pushInt before super.marshall() is called, and that call's array
            // is returned unchanged. Any extra field added to this message must therefore also be
            // pushed before the delegation.
            pushInt(stamp);
            return super.marshall();
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            // Reads back the single int that marshall pushes.
            stamp = popInt();
        }

        @Override
        public String toString() {
            return "stamp: " + stamp;
        }

        public int stamp = 0;
    }

    public static class METVideoSizeInfo extends MediaBaseEvent {
        public METVideoSizeInfo() {
            // 154 here and 153 in METMediaStat below are set out of class order; only the numeric
            // value matters.
            eventType = 154;
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            // Two 64-bit ids come first, then the two int dimensions.
            userGroupId = popInt64();
            streamId = popInt64();
            width = popInt();
            height = popInt();
        }

        @Override
        public String toString() {
            return "userGroupId: " + userGroupId +
                    " streamId: " + streamId +
                    " width: " + width +
                    " height: " + height;
        }

        public long userGroupId = 0;
        public long streamId = 0;
        public int width = 0;
        public int height = 0;
    }

    public static class METMediaStat extends MediaBaseEvent {
        public METMediaStat() {
            eventType = 153;
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            statType = popInt();
            uid = popInt();
            // statMap is reassigned to whatever popMap returns, so its initial empty map is only
            // seen on an object that was never unmarshalled.
            statMap = popMap(Integer.class, Integer.class);
            // The stream section is a count followed by that many (int64 stream id, int-to-int
            // map) pairs. For a count of 2 the reads go id, map, id, map. A count of zero or less
            // skips the loop and leaves streamMap as it was.
            int streamMapSize = popInt();
            for (int i = 0; i < streamMapSize; i++) {
                StreamStat streamStat = new StreamStat();
                long streamId = popInt64();
                streamStat.dataMap = popMap(Integer.class, Integer.class);
                // streamMap is not cleared first. A stream id already present, from this buffer or
                // from an earlier unmarshall on the same object, has its StreamStat replaced by
                // the newer one.
                streamMap.put(streamId, streamStat);
            }
        }

        @Override
        public String toString() {
            // Both maps are printed in HashMap iteration order, which is not defined. Each
            // stream's detail comes from StreamStat.toString.
            String str = "statType " + statType +
                    " uid " + uid +
                    " statMap(";
            for (Entry<Integer, Integer> stat : statMap.entrySet()) {
                str += stat.getKey() + ":" + stat.getValue() + " ";
            }
            str += ") streamMap(";
            for (Entry<Long, StreamStat> streamStatEntry : streamMap.entrySet()) {
                str += streamStatEntry.getKey() + ":" + streamStatEntry.getValue().toString() + " ";
            }
            str += ") ";
            return str;
        }

        public int statType = 0;
        public int uid = 0;
        public Map<Integer, Integer> statMap = new HashMap<Integer,Integer>();
        public Map<Long, StreamStat> streamMap = new HashMap<Long, StreamStat>();
    }

    /**
     * Plain holder for one stream's keyed int counters. It is not an event itself and is filled
     * only by METMediaStat.unmarshall.
     */
    public static class StreamStat {
        public Map<Integer, Integer> dataMap = new HashMap<Integer, Integer>();

        @Override
        public String toString() {
            String str = "dataMap[";
            for (Entry<Integer, Integer> stat : dataMap.entrySet()) {
                str += stat.getKey() + ":" + stat.getValue() + " ";
            }
            str += "] ";
            return str;
        }
    }

    public static class MEAudioPlayStateNotify extends MediaBaseEvent {
        /**
         * The constructor is package-private, so only code in com.norletix.video can create this
         * event.
         */
        MEAudioPlayStateNotify() {
            eventType = 0x84;
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            // Seven ints in a fixed order, from uid through duration.
            uid = popInt();
            subsid = popInt();
            speakerid = popInt();
            playframecnt = popInt();
            lossframecnt = popInt();
            discardframecnt = popInt();
            duration = popInt();
        }

        @Override
        public String toString() {
            return "uid: " + uid +
                    " subsid: " + subsid +
                    " speakerid: " + speakerid +
                    " playframecnt: " + playframecnt +
                    " lossframecnt: " + lossframecnt +
                    " discardframecnt: " + discardframecnt +
                    " duration: " + duration;
        }

        public int uid = 0;
        public int subsid = 0;
        public int speakerid = 0;
        public int playframecnt = 0;
        public int lossframecnt = 0;
        public int discardframecnt = 0;
        public int duration = 0;
    }

    public static class METPerSecVideoP2PStat extends MediaBaseEvent {
        /**
         * Package-private constructor: it can only be instantiated from within com.norletix.video.
         */
        METPerSecVideoP2PStat() {
            eventType = 0x90;
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            appid = popInt();
            // p2pStats is reassigned to popMap's result, and toString prints appid only, not this
            // map.
            p2pStats = popMap(Integer.class, Integer.class);
        }

        @Override
        public String toString() {
            return "appid:" + appid;
        }

        public int appid = 0;
        public Map<Integer, Integer> p2pStats = new HashMap<Integer, Integer>();
    }

    public static class METAudioCapture extends MediaBaseEvent {
        // Read by the media session's callback but not in this event's layout, so it keeps its default.
        public int errorCode = 0;
        public METAudioCapture() {
            eventType = 0x91;
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            uid = popInt();
            // Two ints, uid then errorType.
            errorType = popInt();
        }

        @Override
        public String toString() {
            return "uid: " + uid + "errorType: " + errorType;
        }

        public int uid = 0;
        public int errorType = 0;
    }

    public static class METAudioCaptureVolume extends MediaBaseEvent {
        public METAudioCaptureVolume() {
            eventType = 0xA0;
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            // A single int.
            volume = popInt();
        }

        @Override
        public String toString() {
            return "volume: " + volume;
        }

        public int volume = 0;
    }

    public static class METAudioState extends MediaBaseEvent {
        // Read by the media session's callback but not in this event's layout, so it keeps its default.
        public int errorCode = 0;
        public int reason = 0;
        public METAudioState() {
            eventType = 0x74;
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            // Three ints in the order sid, subSid, state.
            sid = popInt();
            subSid = popInt();
            state = popInt();
        }

        @Override
        public String toString() {
            return "sid: " + sid +
                    " subSid: " + subSid +
                    " state: " + state;
        }

        public int sid = 0;
        public int subSid = 0;
        public int state = 0;
    }

    public static class METAnchorBroadcastData extends MediaBaseEvent {
        /**
         * Package-private constructor, like the other events whose constructors lack the public
         * modifier.
         */
        METAnchorBroadcastData() {
            eventType = 0x8F;
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            uid = popInt();
            userGroupId = popInt64();
            streamId = popInt64();
            // clear() empties the map objects the fields held until now, including for any caller
            // still holding them. The next two lines then point the fields at popMap's results.
            intStats.clear();
            stringStats.clear();
            intStats = popMap(Integer.class, Integer.class);
            // The class tokens given to popMap match each field's declared key and value types,
            // here Integer keys with String values.
            stringStats = popMap(Integer.class, String.class);
        }

        @Override
        public String toString() {
            String str = "uid:" + uid +
                    " userGroupId:" + userGroupId +
                    " streamId:" + streamId;
            // Int stats print as key:value and string stats as key:"value", each followed by a
            // comma. Iteration order is undefined.
            for (Entry<Integer, Integer> stat : intStats.entrySet()) {
                str += " " + stat.getKey() + ":" + stat.getValue() + ",";
            }
            for (Entry<Integer, String> stat : stringStats.entrySet()) {
                str += " " + stat.getKey() + ":\"" + stat.getValue() + "\",";
            }
            return str;
        }

        public int uid = 0;
        public long userGroupId = 0;
        public long streamId = 0;
        public Map<Integer, Integer> intStats = new HashMap<Integer, Integer>();
        public Map<Integer, String> stringStats = new HashMap<Integer, String>();
    }

    public static class METAudioSpeakerStopMic extends MediaBaseEvent {
        // Read by the media session's callback but not in this event's layout, so it keeps its default.
        public int reason = 0;
        public METAudioSpeakerStopMic() {
            eventType = 0x86;
        }

        @Override
        public void unmarshall(byte[] buffer){
            super.unmarshall(buffer);
            // Two ints, uid then sid.
            uid = popInt();
            sid = popInt();
        }

        @Override
        public String toString() {
            return "uid: " + uid + " sid: " + sid;
        }

        public int uid = 0;
        public int sid = 0;
    }

    public static class METAudioLinkStatus extends MediaBaseEvent{
        public METAudioLinkStatus() {
            eventType = 0x68;
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            // These three lines overwrite logined, ip and port. Before that, logined holds
            // whatever MediaEvent.initialStatus was when this object was built.
            logined = popInt();
            ip = popInt();
            // port is a signed Java short, so values above 32767 are held and printed as
            // negatives; for example 50000 becomes -15536. (port & 0xFFFF) gives the unsigned
            // number.
            port = popShort();
        }

        @Override
        public String toString() {
            return "logined: " + logined +
                    " ip: " + ip +
                    " port: " + port;
        }

        public int logined = initialStatus;
        public int ip = 0;
        public short port = 0;
    }

    /**
     * Same single-uid layout as METAudioStreamStopped below; the two classes differ only in
     * eventType.
     */
    public static class METAudioStreamStarted extends MediaBaseEvent {
        public METAudioStreamStarted() {
            eventType = 0x69;
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            uid = popInt();
        }

        @Override
        public String toString(){
            return "uid: " + uid;
        }

        public int uid = 0;
    }

    public static class METAudioStreamStopped extends MediaBaseEvent {
        public METAudioStreamStopped() {
            eventType = 0x6A;
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            uid = popInt();
        }

        @Override
        public String toString(){
            return "uid: " + uid;
        }

        public int uid = 0;
    }

    public static class METAudioVolume extends MediaBaseEvent {
        public METAudioVolume() {
            eventType = 0x6B;
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            uid = popInt();
            // Two ints, uid then volume.
            volume = popInt();
        }

        @Override
        public String toString(){
            return "uid: " + uid + " volume: " + volume;
        }

        public int uid = 0;
        public int volume = 0;
    }

    public static class METVideoStreamArrived extends MediaBaseEvent{
        public METVideoStreamArrived() {
            eventType = 0x6D;
        }

        @Override
        public void unmarshall(byte[] buffer){
            super.unmarshall(buffer);
            // The layout is userGroupId, streamId, publishId, then the map. This differs from the
            // order in which the fields are declared below.
            userGroupId = popInt64();
            streamId = popInt64();
            publishId = popInt();
            // Keys are Byte, so lookups need Byte keys. For example, metaDatas.get(3) boxes to
            // Integer and returns null, while metaDatas.get((byte) 3) can match.
            metaDatas = popMap(Byte.class, Integer.class);
        }

        @Override
        public String toString(){
            String str = "userGroupId: " + userGroupId +
                    " streamId: " + streamId +
                    " publishId: " + publishId +
                    " metaDatas: (";
            for (Entry<Byte, Integer> stat : metaDatas.entrySet()) {
                str += " " + stat.getKey() + ":" + stat.getValue() + ",";
            }
            return str + ")";
        }

        public long streamId  = 0;
        public long userGroupId = 0;
        public int publishId = 0;
        public Map<Byte, Integer> metaDatas = new HashMap<Byte, Integer>();
    }

    public static class METVideoLinkStatus extends MediaBaseEvent {
        public METVideoLinkStatus() {
            eventType = 0x6C;
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            // Same link fields as METAudioLinkStatus, with the short port and the initialStatus
            // default. Here appId comes before them and channelId after.
            appId = popInt();
            logined = popInt();
            ip = popInt();
            port = popShort();
            channelId = popInt();
        }

        @Override
        public String toString(){
            return "appId: " + appId +
                    " logined: " + logined +
                    " ip: " + ip +
                    " port: " + port +
                    " channelId: "+ channelId;
        }

        public int appId = 0;
        public int logined = initialStatus;
        public int ip = 0;
        public short port = 0;
        public int channelId = 0;
    }

    public static class METVideoDLLossRate extends MediaBaseEvent {
        // Read by the media session's callback but not in this event's layout, so it keeps its default.
        public int userGroupId = 0;
        public int streamId = 0;
        public METVideoDLLossRate() {
            eventType = 0x6F;
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            // Three ints: appId, uid, plr.
            appId = popInt();
            uid = popInt();
            plr = popInt();
        }

        @Override
        public String toString() {
            return "appId: " + appId +
                    " uid: " + uid +
                    " plr: " + plr;
        }

        public int appId = 0;
        public int uid = 0;
        public int plr = 0;
    }

    public static class METVideoLiveNotify extends MediaBaseEvent {
        public METVideoLiveNotify(){
            eventType = 0x70;
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            // Three ints: appId, subSid, hasVideo.
            appId = popInt();
            subSid = popInt();
            hasVideo = popInt();
        }

        @Override
        public String toString(){
            return "appId: " + appId +
                    " subSid: " + subSid +
                    " hasVideo: " + hasVideo;
        }

        public int appId = 0;
        public int subSid = 0;
        public int hasVideo = 0;
    }

    public static class METMediaToSignal extends MediaBaseEvent {
        public METMediaToSignal() {
            eventType = 0x71;
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            module = popInt();
            msgId = popInt();
            // payload stays null until this line runs, and toString leaves it out.
            payload = popBytes32();
        }

        @Override
        public String toString() {
            return "module: " + module + " msgId: " + msgId;
        }

        public int module = 0;
        public int msgId = 0;
        public byte[] payload;
    }

    public static class METVideoCodeRateLevels extends MediaBaseEvent {
        // Read by the media session's callback but not in this event's layout, so it keeps its default.
        public Map<Integer, Integer> rateLevels = new HashMap<Integer, Integer>();
        public METVideoCodeRateLevels() {
            eventType = 0x72;
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            appId = popInt();
            // Decoded levels go into codeRateLevels, which has package access. toString reports
            // only its size.
            codeRateLevels = popMap(Integer.class, Integer.class);
        }

        @Override
        public String toString(){
            return "appId: " + appId +
                    " codeRateSize " + codeRateLevels.size();
        }

        public int appId = 0;
        Map<Integer, Integer> codeRateLevels = new HashMap<Integer, Integer>();
    }

    public static class METVideoCodeRateChanged extends MediaBaseEvent {
        public METVideoCodeRateChanged() {
            eventType = 0x73;
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            // Three ints: appId, codeRate, result.
            appId = popInt();
            codeRate = popInt();
            result = popInt();
        }

        @Override
        public String toString(){
            return "appId: " + appId +
                    " codeRate: " + codeRate +
                    " result: " + result;
        }

        public int appId = 0;
        public int codeRate = 0;
        public int result = 0;
    }

    public static class METVideoDecoderInfo extends MediaBaseEvent {

        /**
         * These three fields have no initializers, so they hold the Java default 0 until
         * unmarshall runs.
         */
        public long userGroupId;

        public long streamId;

        public int type;

        public METVideoDecoderInfo() {
            this.eventType = 0x82;
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            // Two 64-bit ids, then an int type.
            userGroupId = popInt64();
            streamId = popInt64();
            type = popInt();
        }

        @Override
        public String toString() {
            return "userGroupId: " + userGroupId +
                    " streamId: " + streamId +
                    " type: " + type;
        }
    }

    public static class METVideoUplinkLossRate extends MediaBaseEvent {
        public METVideoUplinkLossRate(){
            eventType = 0x81;
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            // Two ints, lossRate then rtt.
            lossRate = popInt();
            rtt = popInt();
        }

        @Override
        public String toString(){
            return "lossRate: " + lossRate
                    + ", rtt: " + rtt;
        }

        public int lossRate = 0;
        public int rtt = 0;
    }

    public static class METFlvOverHttpLinkStatus extends MediaBaseEvent {
        // Read by the media session's callback but not in this event's layout, so it keeps its default.
        public int appId = 0;
        public int ip = 0;
        public int port = 0;
        public METFlvOverHttpLinkStatus() {
            eventType = 0x8C;
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            // Four ints in the order uid, linkType, linkCode, status.
            uid = popInt();
            linkType = popInt();
            linkCode = popInt();
            status = popInt();
        }

        @Override
        public String toString(){
            // Only uid and status are printed; linkType and linkCode are decoded but not shown.
            return "uid: " + uid + ", status: " + status;
        }

        public int uid = 0;
        public int linkType = 0;
        public int linkCode = 0;
        public int status = 0;
    }

    public static class METVideoPublishStatus extends MediaBaseEvent {
        public METVideoPublishStatus(){
            eventType = 0x80;
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            // A single int.
            status = popInt();
        }

        @Override
        public String toString(){
            return "status: " + status;
        }

        public int status = 0;
    }

    public static class METMediaSdkReady extends MediaBaseEvent {

        public METMediaSdkReady() {
            eventType = 0x7F;
        }

        @Override
        public void unmarshall(byte[] buffer){
            super.unmarshall(buffer);
            // Three ints: sid, subsid, state.
            sid = popInt();
            subsid = popInt();
            state = popInt();
        }

        @Override
        public String toString() {
            return "sid: " + sid +
                    " subsid: " + subsid +
                    " state: " + state;
        }

        public int sid = 0;
        public int subsid = 0;
        public int state = 0;
    }


    public static class METNoVideo extends MediaBaseEvent {

        public METNoVideo() {
            eventType = 0x65;
        }

        @Override
        public void unmarshall(byte[] buffer){
            super.unmarshall(buffer);
            // A 64-bit stream id, then an int reason.
            streamId = popInt64();
            reason = popInt();
        }

        @Override
        public String toString() {
            return "streamId: " + streamId + " reason: " + reason;
        }

        public long streamId = 0;
        public int reason = 0;
    }

    public static class METMetaData extends MediaBaseEvent {

        public METMetaData() {
            eventType = 0x64;
        }

        @Override
        public void unmarshall(byte[] buffer){
            super.unmarshall(buffer);
            // A 64-bit stream id, then two ints.
            streamId = popInt64();
            bitRate = popInt();
            frameRate = popInt();
        }

        @Override
        public String toString(){
            return "streamId: " + streamId + " bitRate: " + bitRate + " frameRate: " + frameRate;
        }

        public long streamId = 0;
        public int bitRate = 0;
        public int frameRate = 0;
    }

    public static class METDecodeSlow extends MediaBaseEvent {

        public METDecodeSlow() {
            eventType = 0x66;
        }

        @Override
        public void unmarshall(byte[] buffer){
            super.unmarshall(buffer);
            // A 64-bit stream id, then five ints in the order listed.
            streamId = popInt64();
            bitRate = popInt();
            frameRate = popInt();
            decodeRate = popInt();
            width = popInt();
            height = popInt();
        }

        @Override
        public String toString(){
            return "streamId: " + streamId +
                    " bitRate: " + bitRate +
                    " frameRate: " + frameRate +
                    " decodeRate: " + decodeRate +
                    " width " + width +
                    " height " + height;
        }

        public long streamId = 0;
        public int bitRate = 0;
        public int frameRate = 0;
        public int decodeRate = 0;
        public int width = 0;
        public int height = 0;
    }

    public static class METVideoFrameLoss extends MediaBaseEvent {

        public METVideoFrameLoss() {
            eventType = 0x67;
        }

        @Override
        public void unmarshall(byte[] buffer){
            super.unmarshall(buffer);
            streamId = popInt64();
            bitRate = popInt();
            frameRate = popInt();
            // bitRate and frameRate come before the three counters. toString prints frameRate and
            // the counters but not bitRate.
            playCnt = popInt();
            lossCnt = popInt();
            discardCnt = popInt();
        }

        @Override
        public String toString(){
            return "streamId: " + streamId +
                    " frameRate "  + frameRate +
                    " playCnt: " + playCnt +
                    " lossCnt: " + lossCnt +
                    " discardCnt " + discardCnt ;
        }

        public long streamId = 0;
        public int bitRate = 0;
        public int frameRate = 0;
        public int playCnt = 0;
        public int lossCnt = 0;
        public int discardCnt = 0;
    }

    public static class METVideoStreamClosed extends MediaBaseEvent {

        public METVideoStreamClosed() {
            eventType = 0x6E;
        }

        @Override
        public void unmarshall(byte[] buffer){
            super.unmarshall(buffer);
            // Two 64-bit ids, group first.
            userGroupId = popInt64();
            streamId = popInt64();
        }

        @Override
        public String toString(){
            return "userGroupId: " + userGroupId +
                    " streamId: " + streamId;
        }

        public long userGroupId = 0;
        public long streamId = 0;
    }

    public static class METCodeRateLevelSuggest extends MediaBaseEvent {
        // Read by the media session's callback but not in this event's layout, so it keeps its default.
        public int userGroupId = 0;
        public int streamId = 0;
        public int currentLevel = 0;
        public int suggestLevel = 0;

        public METCodeRateLevelSuggest() {
            eventType = 0x77;
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            // Five ints from appId through result. This is the whole layout; the four fields
            // declared above are not read here.
            appId = popInt();
            recvNum = popInt();
            recvRange = popInt();
            rtt = popInt();
            result = popInt();
        }

        @Override
        public String toString() {
            return "appId: " + appId +
                    " recvNum: " + recvNum +
                    " recvRange: " + recvRange +
                    " rtt: " + rtt +
                    " result: " + result;
        }

        public int appId = 0;
        public int recvNum = 0;
        public int recvRange = 0;
        public int rtt = 0;
        /**
         * Starts at -1 rather than 0 until unmarshall overwrites it with the decoded int.
         */
        public int result = -1;
    }

    public static class METVideoRenderStatus extends MediaBaseEvent {
        public METVideoRenderStatus(){
            eventType = 0x75;
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            // A single int.
            state = popInt();
        }

        @Override
        public String toString(){
            return "state: " + state;
        }

        public int state = 0;
    }

    public static class METVideoStreamStarted extends MediaBaseEvent {
        public METVideoStreamStarted() {
            eventType = 0x76;
        }

        @Override
        public void unmarshall(byte[] buffer){
            super.unmarshall(buffer);
            // Two 64-bit ids. groupId sits in the slot other events name userGroupId.
            groupId = popInt64();
            streamId = popInt64();
        }

        @Override
        public String toString(){
            return "groupId: " + groupId +
                    " streamId: " + streamId;
        }

        public long groupId = 0;
        public long streamId = 0;
    }

    public static class METMediaNotifyBroadcastGroup extends MediaBaseEvent {

        /**
         * Package-private constructor.
         */
        METMediaNotifyBroadcastGroup() {
            eventType = 0x9D;
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            // Two ints, appId then isNewBroadCastGroup.
            appId = popInt();
            isNewBroadCastGroup = popInt();
        }

        public int appId = 0;
        public int isNewBroadCastGroup = 0;

        @Override
        public String toString() {
            return "appId: " + appId + " isNewBroadCastGroup: " + isNewBroadCastGroup;
        }
    }

    public static class METMediaNotifyStreamConfig extends MediaBaseEvent {

        /**
         * Package-private constructor.
         */
        METMediaNotifyStreamConfig() {
            eventType = 0x9E;
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            // The layout has two nested counts. Each outer entry is an int64 key, subSid, appId,
            // then a channel count followed by that many (channelType, hasVideo, metaData map)
            // triples. With one outer entry and two channels the reads go: count, key, subSid,
            // appId, 2, type, hasVideo, map, type, hasVideo, map.
            int size = popInt();
            for (int i = 0; i < size; i++) {
                long key = popInt64();
                SpeakerStreamConfig speakerStreamConfig = new SpeakerStreamConfig();
                speakerStreamConfig.subSid = popInt();
                speakerStreamConfig.appId = popInt();
                int channelConfigsSize = popInt();
                for (int j = 0; j < channelConfigsSize; j++) {
                    int channelType = popInt();
                    ChannelConfig channelConfig = new ChannelConfig();
                    channelConfig.hasVideo = popInt();
                    channelConfig.metaData = popMap(Integer.class, Integer.class);
                    // A channelType repeated within one entry keeps only its last ChannelConfig.
                    speakerStreamConfig.channelConfigs.put(channelType, channelConfig);
                }
                // streamKeyToConfig is not cleared first. Keys from an earlier unmarshall on the
                // same object remain, and a repeated key is replaced.
                streamKeyToConfig.put(key, speakerStreamConfig);
            }
        }

        public Map<Long, SpeakerStreamConfig> streamKeyToConfig = new HashMap<Long, SpeakerStreamConfig>();

        @Override
        public String toString() {
            // Each value prints through SpeakerStreamConfig.toString, which in turn nests
            // ChannelConfig.toString, so the text has three levels of brackets.
            String str = "streamKeyToConfig[";
            for (Entry<Long, SpeakerStreamConfig> config : streamKeyToConfig.entrySet()) {
                str += config.getKey() + ":" + config.getValue().toString() + " ";
            }
            str += "]";
            return str;
        }
    }

    /**
     * Holder for one speaker entry. channelConfigs is keyed by the channelType read just before
     * each ChannelConfig.
     */
    public static class SpeakerStreamConfig {
        public int subSid = 0;
        public int appId = 0;
        public Map<Integer, ChannelConfig> channelConfigs = new HashMap<Integer, ChannelConfig>();

        @Override
        public String toString() {
            String str = " subSid " + subSid +
                    " appId " + appId +
                    " channelConfigs[";
            for (Entry<Integer, ChannelConfig> config : channelConfigs.entrySet()) {
                str += config.getKey() + ":" + config.getValue().toString() + " ";
            }
            str += "]";
            return str;
        }
    }

    /**
     * Holder for one channel's video flag and its int-to-int metadata, filled only by
     * METMediaNotifyStreamConfig.unmarshall.
     */
    public static class ChannelConfig {
        public int hasVideo = 0;
        public Map<Integer, Integer> metaData = new HashMap<Integer, Integer>();

        @Override
        public String toString(){
            String str = " hasVideo " + hasVideo +
                    " metaData[";
            for (Entry<Integer, Integer> m : metaData.entrySet()) {
                str += m.getKey() + ":" + m.getValue() + " ";
            }
            str += "]";
            return str;
        }
    }

    public static class METRtmpStreamRes extends MediaBaseEvent {

        public METRtmpStreamRes() {
            eventType = 0x9C;
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            appId = popInt();
            // status is read as a short, unlike the int status fields of other events here.
            status = popShort();
            // This map uses String keys, so popMap is given String.class for the key type.
            resCode = popMap(String.class, Integer.class);
        }

        public int appId = 0;
        public short status = 0;
        public Map<String, Integer> resCode = new HashMap<String, Integer>();

        @Override
        public String toString() {

            String str = "appId " + appId +
                    " status " + status +
                    " resCode(";
            for (Entry<String, Integer> r : resCode.entrySet()) {
                str += r.getKey() + ":" + r.getValue() + " ";
            }
            str += ") ";

            return str;
        }
    }


    // Default value of the link status "logined" fields.
    public static int initialStatus;
    /**
     * initialStatus above has no initializer, so it is 0 unless reassigned. The link-status events
     * copy it into logined when constructed, so a later change affects only new instances. It and
     * these three are public, static and not final, so any code can reassign them.
     */
    public static int firstStatus = 1;
    public static int secondStatus = 2;
    public static int thirdStatus = 3;

    public static class METVideoMetaData extends MediaBaseEvent{
        public METVideoMetaData() {
            eventType = 0x9F;
        }

        @Override
        public void unmarshall(byte[] buffer) {
            super.unmarshall(buffer);
            // Same fields as METVideoStreamArrived but read in a different order: publishId first,
            // then streamId, userGroupId and the Byte-keyed map.
            publishId = popInt();
            streamId = popInt64();
            userGroupId = popInt64();
            metaDatas = popMap(Byte.class, Integer.class);
        }

        @Override
        public String toString() {
            String str = "publishId: " + publishId +
                    " streamId: " + streamId +
                    " userGroupId: " + userGroupId +
                    " metaDatas: (";
            // Byte keys print as signed numbers, and entries appear in HashMap iteration order.
            for (Entry<Byte, Integer> stat : metaDatas.entrySet()) {
                str += " " + stat.getKey() + ":" + stat.getValue() + ",";
            }
            return str + ")";
        }

        public int publishId = 0;
        public long streamId = 0;
        public long userGroupId = 0;
        public Map<Byte, Integer> metaDatas = new HashMap<Byte, Integer>();
    }

}
