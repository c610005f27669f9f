/*
 * Collects playback exception reports into one shared, insertion-ordered map keyed by the short
 * codes in PlayerExceptionInfoKey, and hands that map to the registered PlayerDataStatCallback. A
 * lazily created singleton writes the device fields once at construction. The setters and
 * putVideoDecodeIdToStat stage decoder details between reports, and each push overwrites the
 * stream, module and time fields before delivery. The map is static and never cleared, so a value
 * from an earlier push or setter stays in later reports until something overwrites it. If no
 * callback has been set, a push only logs an error.
 */
package com.yy.videoplayer.stat;

import android.os.Build;

import com.yy.videoplayer.utils.InfoUtil;
import com.yy.videoplayer.utils.YMFLog;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class PlayerExceptionDataStat {
    private static PlayerExceptionDataStat mInstance;
    /**
     * Time in milliseconds of the last report, keyed by the stream id concatenated with the
     * exception id as text; stream 42 and exception "1" give the key "421".
     */
    private HashMap<String, Long> mHashMap;
    /**
     * Static and reused by every push, so keys written once, such as the device fields, travel
     * with every later report.
     */
    private static LinkedHashMap<String, Object> mPlayerExceptionHashMap = new LinkedHashMap();
    /**
     * Decoder id per stream, written by putVideoDecodeIdToStat and read only by the map-based
     * push; nothing here removes entries.
     */
    private static HashMap<Long, Object> mDecodeIdHashMap = new HashMap();
    private String mStringId;
    private static final int UPLOAD_TIME = 5000;
    private static PlayerDataStatCallback mPlayerDataStatCallback;
    private static final String TABLE_NAME = "mobilevideoexceptionstatist";
    private static final String AUDIENCE = "1";
    private static final String TAG = "PlayerExceptionDataStat";
    private static final int OS = 1;
    public static final String DECODE = "1";
    public static final String REDERN = "2";

    private PlayerExceptionDataStat() {
        this.mHashMap = new HashMap();
        this.initInfo();
    }

    /**
     * The first call creates the instance under the class lock; later calls return it without
     * locking.
     */
    public static PlayerExceptionDataStat getInstance() {
        if(mInstance == null) {
            synchronized(PlayerExceptionDataStat.class) {
                if(mInstance == null) {
                    mInstance = new PlayerExceptionDataStat();
                }
            }
        }

        return mInstance;
    }

    /**
     * Runs once, from the constructor: it URL-encodes the OS release and the model, while the
     * video type and OS fields are constants.
     */
    private void initInfo() {
        mPlayerExceptionHashMap.put("dr1", VideoDataStatHelper.toURLEncoded(VideoDataStatHelper.getAndroidInfo()));
        mPlayerExceptionHashMap.put("dr2", "1");
        mPlayerExceptionHashMap.put("dr13", Integer.valueOf(1));
        mPlayerExceptionHashMap.put("dr8", VideoDataStatHelper.toURLEncoded(Build.MODEL));
    }

    public PlayerDataStatCallback getPlayerDataStatCallback() {
        return mPlayerDataStatCallback;
    }

    public String getStringId() {
        return this.mStringId;
    }

    /**
     * Not throttled, unlike the four-argument push. It sets the module to "1" (DECODE) and sets
     * the decoder id to the one registered for streamId, which is null if none was registered.
     */
    public synchronized void pushPlayerExceptionDataStat(long streamId, HashMap<String, Object> exceptionInfo) {
        if(mPlayerDataStatCallback != null) {
            Object videoDecodeId = mDecodeIdHashMap.get(Long.valueOf(streamId));
            mPlayerExceptionHashMap.put("dr14", InfoUtil.getVersionName());
            mPlayerExceptionHashMap.put("dr7", Long.valueOf(streamId));
            mPlayerExceptionHashMap.put("dr3", "1");
            mPlayerExceptionHashMap.put("dr11", VideoDataStatHelper.getCurrentTime());
            mPlayerExceptionHashMap.put("dr4", videoDecodeId);
            // Applied last, so any key the caller supplies overrides the defaults written just
            // above.
            mPlayerExceptionHashMap.putAll(exceptionInfo);
            // The live shared map is passed, not a copy.
            mPlayerDataStatCallback.onPushExceptionForHiido(streamId, "mobilevideoexceptionstatist", mPlayerExceptionHashMap);
            YMFLog.error(this, "[Stat    ]", "exception data:" + mPlayerExceptionHashMap.toString());
        } else {
            YMFLog.error(this, "[Stat    ]", "PlayerDataStatCallback is null");
        }

    }

    public void putVideoDecodeIdToStat(long streamId, int decoderId) {
        YMFLog.info(this, "[Stat    ]", "putAudiencePowerInfo putVideoDecodeIdToStat:" + this);
        mDecodeIdHashMap.put(Long.valueOf(streamId), Integer.valueOf(decoderId));
    }

    public void setDecoderDTS(String DTS) {
        mPlayerExceptionHashMap.put("dr10", DTS);
    }

    public void setDecoderID(String ID) {
        // Only a four-argument push keeps this value, because the map-based push overwrites the
        // same key from mDecodeIdHashMap.
        mPlayerExceptionHashMap.put("dr4", ID);
    }

    public void setDecoderInputPTS(String inputPTS) {
        mPlayerExceptionHashMap.put("dr15", inputPTS);
    }

    public void setDecoderPTS(String PTS) {
        mPlayerExceptionHashMap.put("dr9", PTS);
    }

    public void setDecoderResolution(long resolution) {
        // Stored as a decimal string, so 1080 becomes "1080".
        mPlayerExceptionHashMap.put("dr12", "" + resolution);
    }

    public void setPlayerDataStatCallback(PlayerDataStatCallback playerDataStatCallback) {
        mPlayerDataStatCallback = playerDataStatCallback;
    }

    public void setStringId(String stringId) {
        this.mStringId = stringId;
    }

    /**
     * A call at t=0 for stream 7 and exception "1" is reported, a second call at t=3000 returns
     * early, and a third at t=6000 is reported again.
     */
    public synchronized void pushPlayerExceptionDataStat(long streamId, String moduleType, String exceptionId, String reason) {
        Long duration;
        // the same exception of the same stream is reported at most once every 5 seconds
        if(this.mHashMap != null) {
            duration = this.mHashMap.get(streamId + exceptionId);
            if(duration != null && System.currentTimeMillis() - duration.longValue() < 5000L) {
                return;
            }
        }

        // The timestamp is recorded before the callback check, so an attempt made while no
        // callback is set still blocks the same report for 5 seconds.
        this.mHashMap.put(streamId + exceptionId, Long.valueOf(System.currentTimeMillis()));
        if(mPlayerDataStatCallback != null) {
            HashMap map = new HashMap();
            // The decoder id is not set here, so the report carries whatever a setter or an
            // earlier push last stored.
            map.put("dr5", exceptionId);
            map.put("dr6", VideoDataStatHelper.toURLEncoded(reason));
            mPlayerExceptionHashMap.put("dr7", Long.valueOf(streamId));
            mPlayerExceptionHashMap.put("dr3", moduleType);
            mPlayerExceptionHashMap.put("dr11", VideoDataStatHelper.getCurrentTime());
            mPlayerExceptionHashMap.putAll(map);
            mPlayerDataStatCallback.onPushExceptionForHiido(streamId, "mobilevideoexceptionstatist", mPlayerExceptionHashMap);
            YMFLog.error(this, "[Stat    ]", "exception data:" + mPlayerExceptionHashMap.toString());
        } else {
            YMFLog.error(this, "[Stat    ]", "PlayerDataStatCallback is null");
        }

    }

    /**
     * Keys of the shared report map; RenderExceptionID and DecodeExceptionID supply the values for
     * EXCEPTION_ID, and DECODE or REDERN the value for MODULE_TYPE.
     */
    public interface PlayerExceptionInfoKey {
        String DECODER_STATE = "dr0";
        String SYSTEM_INFO = "dr1";
        String VIDEO_TYPE = "dr2";
        String MODULE_TYPE = "dr3";
        String VIDEO_DECODE_ID = "dr4";
        String EXCEPTION_ID = "dr5";
        String EXCEPTION_REASON = "dr6";
        String STREAM_ID = "dr7";
        String MODEL = "dr8";
        String LastOutputPts = "dr9";
        String DTS = "dr10";
        String UPLOAD_TIME = "dr11";
        String RESOLUTION = "dr12";
        String OS = "dr13";
        String APP_VERSION = "dr14";
        String LastInputPts = "dr15";
    }

    public interface RenderExceptionID {
        String INIT_ERROR = "101";
        String RENDER_ERROR = "102";
        String DEINIT_ERROR = "103";
    }

    public interface DecodeExceptionID {
        String DECODER_BLOCK = "0";
        String DECODER_EXCEPTION = "1";
        String RESET_EXCEPTION = "2";
        String DECODE_HARD_CHANGE_SOFT = "3";
        String DECODE_INIT_CODEC_ERROR = "4";
        String DECODE_DEQUEUE_BUFFER_ERROR = "5";
    }
}
