/*
 * Declares plain data holders as public static nested classes for media SDK notifications:
 * readiness, link and stream state, publisher and viewer statistics, decoder, frame loss,
 * rendering, audio state and bitrate changes. None has behaviour beyond constructors that copy
 * their arguments into public fields. The classes link only by nesting: both stat infos hold
 * StreamStatInfo values, the audience config nests speaker and channel configs, and
 * AudienceStreamConfigInfo extends MediaBaseEvent. Map fields start as empty HashMaps for callers
 * to fill in place. HashMap is not thread-safe, so sharing one instance across threads needs
 * outside locking.
 */
package com.norletix.video;

import java.util.HashMap;
import java.util.Map;

public class  MediaVideoMsg
{
	/**
	 * All six fields start at 0. The constructor has package access, so only code in
	 * com.norletix.video can create one, while any code can read and write the public fields.
	 */
	public static class MediaSdkReadyInfo 
	{
		public int sid = 0;
		public int subsid = 0;
		public int state = 0;
		public int status = 0;
		public int version = 0;
		public int errorCode = 0;

		MediaSdkReadyInfo()
		{
		}
	}
	/**
	 * There is no declared constructor, so the implicit public one leaves every field at 0. port
	 * and code are signed shorts, so a port of 50000 stored here reads back as -15536 unless it is
	 * masked with port & 0xFFFF.
	 */
	public static class MediaLinkInfo 
	{
		public int ip = 0;
		public short port = 0;
		public int uid = 0;
		public int linkType = 0;
		public short code = 0;
	}
	public static class VideoLinkInfo 
	{
		public int linkState = 0;
		public int appId = 0;
		public int ip = 0;
		/**
		 * This has the same signed short range as MediaLinkInfo.port, so values above 32767 read
		 * back negative.
		 */
		public short port = 0;
		public int channelId = 0;
		public int linkType = 0;
		public int width = 0;
		public int height = 0;
		public short codec = 0;
		public int bitRate = 0;
	}
	public static class VideoStreamInfo 
	{
		public int publishId = 0;
		public int type = 0;
		public long userGroupId = 0;
		public long streamId = 0;
		/**
		 * The keys are Byte, so a lookup must pass a byte: metaDatas.get(1) boxes to Integer and
		 * returns null, while metaDatas.get((byte) 1) finds the entry. The same holds for extras.
		 */
		public Map<Byte, Integer> metaDatas = new HashMap<Byte, Integer>();
		public long timestamp = 0;
		public long bytes = 0;
		public int streamType = 0;
		public int frameCount = 0;
		public Map<Byte, Integer> extras = new HashMap<Byte, Integer>();
	};
	public static class VideoDecoderInfo 
	{
		public long userGroupId = 0;
		public long streamId = 0;
		public int type = 0;
		public long timestamp = 0;
		public long frames = 0; 
		public int decoderType = 0;
	};
	public static class VideoSizeInfo 
	{
		public long userGroupId = 0;
		public long streamId = 0;
		public long timestamp = 0;
		public long bytes = 0;
		public int width = 0;
		public int height = 0;
	}
	public static class VideoPublisherStatInfo 
	{
		public int uid = 0;
		public Map<Integer, Integer> statMap = new HashMap<Integer, Integer>();
		public int type = 0;
		public Map<Integer, Integer> stats = new HashMap<Integer, Integer>();
		/**
		 * The keys are Long, so streamStats.get(5) boxes to Integer and returns null; use get(5L).
		 */
		public Map<Long, StreamStatInfo> streamStats = new HashMap<Long, StreamStatInfo>();
	}
	/**
	 * These are plain static ints, not final. They box fine as map keys, but they can't be switch
	 * case labels, which need compile-time constants.
	 */
	public static class VideoPublisherStatKey 
	{
		static public int undefined = 0;
		static public int bitrate = 1;
		static public int fps = 2;
		static public int width = 3;
		static public int height = 4;
		static public int frames = 5;
		// link stats that the live class's signal level reads
		static public int publishRate = 6;
		static public int lossRate = 7;
		static public int rtt = 8;
	} 
	public static class VideoViewerStatInfo 
	{
		public int uid = 0;
		public Map<Integer, Integer> statMap = new HashMap<Integer, Integer>();
		public int type = 0;
		public Map<Integer, Integer> stats = new HashMap<Integer, Integer>();
		public Map<Long, StreamStatInfo> streamStats = new HashMap<Long, StreamStatInfo>();
	}
	/**
	 * These numbers overlap the publisher keys: lossRate and rtt are 2 and 3 here but 7 and 8
	 * there, and 2 is fps on the publisher side. A key number alone does not say which stat it is
	 * without knowing which key class it came from.
	 */
	public static class VideoViewerStatKey 
	{
		static public int undefined = 0;
		static public int bufferTime = 49;
		static public int bufferCount = 50;
		static public int stallCount = 51;
		static public int stallTime = 311;
		static public int delay = 312;
		static public int renderFps = 523;
		static public int decodeFps = 528;
		// link stats that the live class's signal level reads
		static public int conversation = 1;
		static public int lossRate = 2;
		static public int rtt = 3;
		static public int badQuality = 4;
		static public int duration = 5;
	}
	public static class StreamStatInfo 
	{
		/**
		 * Both maps start empty and share the Integer-to-Integer shape. Nothing here ties a key in
		 * one to a key in the other.
		 */
		public Map<Integer, Integer> dataMap = new HashMap<Integer, Integer>();
		public Map<Integer, Integer> stats = new HashMap<Integer, Integer>();
	}
	public static class AnchorBroadcastData 
	{
		public int uid = 0;
		public long userGroupId = 0;
		public long streamId = 0;
		/**
		 * The same Integer key may appear in intStats, stringStats, counts and messages at once.
		 * Nothing in the class links or checks them.
		 */
		public Map<Integer, Integer> intStats = new HashMap<Integer, Integer>();
		public Map<Integer, String> stringStats = new HashMap<Integer, String>();
		public int type = 0;
		public long timestamp = 0;
		public long duration = 0;
		public Map<Integer, Integer> counts = new HashMap<Integer, Integer>();
		public Map<Integer, String> messages = new HashMap<Integer, String>();

		/**
		 * This constructor has package access, like those of MediaSdkReadyInfo, VideoP2PStatInfo
		 * and ServerRecodRes, so instances come only from code in this package.
		 */
		AnchorBroadcastData()
		{
		}
	}
	public static class VideoP2PStatInfo 
	{
		public int appid = 0;
		public Map<Integer, Integer> p2pStats = new HashMap<Integer, Integer>();
		public int type = 0;
		public Map<Integer, Integer> stats = new HashMap<Integer, Integer>();

		VideoP2PStatInfo()
		{
		}
	}
	public static class FlvHttpStatusInfo  
	{
		public int statusCode = 0;
		public int httpCode = 0;
		public int sequence = 0;
		public int retries = 0;
		/**
		 * The arguments map by position (status to statusCode, code to httpCode, seq to sequence,
		 * rt to retries) with no range checks.
		 */
		public FlvHttpStatusInfo(int status, int code, int seq, int rt)
		{
		    statusCode= status;
                    httpCode = code;
                    sequence = seq;
                    retries  = rt;
                }
	}
	public static class AudioCaptureErrorInfo 
	{
		public int errorCode;
		public int subCode;
		public AudioCaptureErrorInfo(int error, int subError) 
		{
			errorCode = error;
			subCode = subError;
		}
	}
	public static class AudioCaptureVolumeInfo 
	{
		public int volume;
		public AudioCaptureVolumeInfo(int volume) 
		{
			this.volume = volume;
		}
	}
	public static class ServerRecodRes 
	{
		public int appId;
		public String businessId;
		public String programId;
		/**
		 * Field initialisers run before this body, but only code, message and url are set here.
		 * appId stays 0, and businessId and programId stay null until a caller assigns them.
		 */
		ServerRecodRes()
		{
			code = 0;
			message = "";
			url = "";
		}
		public int code;
		public String message;
		public String url;
	}
	public static class DynamicBitRateInfo 
	{
		/**
		 * The argument order is current, min, max, which differs from the field order. So new
		 * DynamicBitRateInfo(800, 300, 1500) gives bitRate 800, minBitRate 300 and maxBitRate
		 * 1500. Nothing checks that min is at most current or that current is at most max.
		 */
		public DynamicBitRateInfo(int current, int min, int max)
		{
			minBitRate = min;
			bitRate = current;
			maxBitRate = max;
		}
		public int bitRate = 0;
		public int minBitRate = 0;
		public int maxBitRate = 0;
	}
	public static class VideoBroadcastGroupInfo 
	{
		public int appId = 0;
		public int isNewBroadCastGroup = 0;
		public int groupId = 0;
		public int count = 0;
	}
	public static class RtmpStreamResInfo 
	{
		public int appId = 0;
		public Map<String, Integer> resCode = new HashMap<String, Integer>();
		public int code = 0;
		public short status = 0;
		public Map<String, Integer> urls = new HashMap<String, Integer>();
	}
	/**
	 * Whatever MediaBaseEvent declares is inherited on top of the two maps below.
	 */
	public static class AudienceStreamConfigInfo extends MediaBaseEvent 
	{
		/**
		 * The Long keys each lead to a SpeakerStreamConfigInfo, whose channelConfigs map leads to
		 * ChannelConfigInfo by Integer key, so a full lookup is
		 * speakers.get(id).channelConfigs.get(channel).
		 */
		public Map<Long, SpeakerStreamConfigInfo> speakers = new HashMap<Long, SpeakerStreamConfigInfo>();
		public Map<Long, SpeakerStreamConfigInfo> speakerConfigs = new HashMap<Long, SpeakerStreamConfigInfo>();
	}
	public static class SpeakerStreamConfigInfo 
	{
		public int subSid = 0;
		public int appId = 0;
		public int uid = 0;
		public int streamType = 0;
		public Map<Integer, ChannelConfigInfo> channelConfigs = new HashMap<Integer, ChannelConfigInfo>();
	}
	public static class ChannelConfigInfo 
	{
		public int hasVideo = 0;
		public Map<Integer, Integer> metaData = new HashMap<Integer, Integer>();
		public int channelId = 0;
		public Map<Integer, Integer> params = new HashMap<Integer, Integer>();
	}
	public static class VideoMetaDataInfo 
	{
		public int publishId = 0;
		public long streamId = 0;
		public long userGroupId = 0;
		public Map<Byte, Integer> metaDatas = new HashMap<Byte, Integer>();
		public int codecType = 0;
		public long timestamp = 0;
		public long duration = 0;
		public Map<Byte, Integer> attributes = new HashMap<Byte, Integer>();
	}

     public static class VideoUplinkLossRateInfo
     {
         public int lossRate = 0;
         public int totalPackets = 0;

         /**
          * The second argument, ttotalPackets, is stored into totalPackets. Neither value is
          * range-checked.
          */
         public VideoUplinkLossRateInfo(int lossRate, int ttotalPackets)
         {
            this.lossRate = lossRate;
            this.totalPackets = ttotalPackets;
         }
     }

     public static class VideoPublishStatus
    {
        public int status;

        public VideoPublishStatus(int status) {
            this.status = status;
        }
    }

    /**
     * There is no constructor, so every counter starts at 0 and the producer sets each field
     * directly.
     */
    public static class VideoFrameLossInfo
    {
        public long streamId;
        public int bitRate;
        public int frameRate;
        public int playCnt;
        public int lossCnt;
        public int discardCnt;
        public long timestamp;
        public int totalFrames ;
        public int lostFrames ;
        public int lostIFrames ;
        public int lossCount ;
        public int lossRate;
    }

    public static class FirstFrameRenderNotify
    {
        public long userGroupId;
        public long videoFrameId;
        public long streamGroupId;
        public int event;
        public long firstRenderTime;
        public long startTime;
        public long renderTime;
        public long decodeTime;
        public long firstTime;
        public int  streamType;
    }

    /**
     * All eight flags default to false until set.
     */
    public static class  HardwareCodecConfig
    {
        public boolean encAvcAble;
        public boolean decAvcAble;
        public boolean encHevcAble;
        public boolean decHevcAble;
        public boolean encodeEnabled;
        public boolean decodeEnabled;
        public boolean h265Enabled;
        public boolean vp8Enabled;
    }
    public static class EncodeSlowInfo
    {
        /**
         * Both ratios default to 0.0f.
         */
        public float score;
        public float slowRatio;
    }

    public static class DecodeSlowInfo
    {
        public long streamId;
        public int bitRate;
        public int frameRate;
        public int decodeRate;
        public int width;
        public int height;
        public long timestamp;
        public int slowCount;
        public int totalFrames;
        public int slowFrames;
        public int delayMs;
        public int level;
    }

    public static class NoVideoInfo
    {
        public long streamId;
        public int reason;
        public long timestamp;
        public int uid;
    }

    public static class FpsInfo
    {
        public long streamId;
        public int bitRate;
        public int frameRate;
        public long timestamp;
        public int fps;
        public int targetFps;
    }
    public static class AudioPlayStateNotify
    {
        public int subsid = 0;
        public int speakerid = 0;
        public int playFrameCnt = 0;
        public int lossFrameCnt = 0;
        public int discardFrameCnt = 0;
        public int duration = 0;
        public int uid = 0;
        public int state = 0;
        public int reason = 0;
        public int mode = 0;
        public int volume = 0;
        public int streamType = 0;
        public int device = 0;

    }

    /**
     * It declares no fields, so an instance carries only its type.
     */
    public static class PlayAudioStateInfo
    {
    }

    public static class ChannelAudioStateInfo
    {
        public int channelId = 0;
        public int state = 0;
        public int reason = 0;

        public ChannelAudioStateInfo(int channelId, int state, int reason) {
            this.channelId = channelId;
            this.state = state;
            this.reason = reason;
        }
    }

    public static class MicStateInfo
    {
        public int state = 0;

        public MicStateInfo(int state) {
            this.state = state;
        }
    }
    public static class AudioVolumeInfo
	{
		public int uid = 0;
		public int volume = 0;

        public AudioVolumeInfo(int uid, int volume) {
            this.uid = uid;
            this.volume = volume;
        }
    }

    public static class AudioSpeakerStopMic
    {
        public int uid = 0;
        public int reason = 0;

        public AudioSpeakerStopMic(int uid, int reason) {
            this.uid = uid;
            this.reason = reason;
        }
    }

    public static class AudioSpeakerInfo
	{
		public int uid = 0;
		public int volume = 0;

        public AudioSpeakerInfo(int uid, int volume) {
            this.uid = uid;
            this.volume = volume;
        }
    }

    public static class VideoCodeRateLevelSuggest
    {
        public int level = 0;
        public int minLevel = 0;
        public int maxLevel = 0;
        public int currentLevel = 0;
        /**
         * The constructor sets every field from its arguments, so the -1 default for suggestLevel
         * and the 0 defaults are replaced on construction.
         */
        public int suggestLevel = -1;

        public VideoCodeRateLevelSuggest(int level, int minLevel,int maxLevel,int currentLevel,int suggestLevel){
            this.level = level;
            this.minLevel = minLevel;
            this.maxLevel = maxLevel;
            this.currentLevel = currentLevel;
            this.suggestLevel = suggestLevel;
        }
    }

    public static class VideoCodeRateChange
    {
        public int oldRate = 0;
        public int newRate = 0;
        public int reason = 0;

        public VideoCodeRateChange(int oldRate, int newRate,int reason){
            this.oldRate = oldRate;
            this.newRate = newRate;
            this.reason = reason;
        }
    }

    public static class VideoCodeRateInfo
    {
        public int rate = 0;
        public Map<Integer, Integer> rateMap;


        /**
         * This stores the caller's map itself, not a copy, so later changes through the caller's
         * reference show here. A null argument stays null, unlike the map fields elsewhere in this
         * file, which start empty.
         */
        public VideoCodeRateInfo(int rate, Map<Integer,Integer> rateMap){
            this.rate = rate;
            this.rateMap = rateMap;
        }
    }

    public static class VideoliveBroadcastInfo
    {
        public int type = 0;
        public int status = 0;
        public int count = 0;

        public VideoliveBroadcastInfo(int type, int status, int count){
            this.type = type;
            this.status = status;
            this.count = count;
        }
    }

    public static class VideoRenderInfo
    {
        public int renderMode = 0;


        public VideoRenderInfo(int mode){
            this.renderMode = mode;
        }
    }

    public static class VideoDownlinkPlrInfo
    {
        public int uid = 0;
        public int streamType = 0;
        /**
         * plr is a float, so it keeps fractional values that the int rate fields elsewhere in this
         * file drop.
         */
        public float plr = 0;

        public VideoDownlinkPlrInfo(int uid, int streamType ,float plr){
            this.uid = uid;
            this.streamType = streamType;
            this.plr = plr;
        }
    }

}
