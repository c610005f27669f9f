package com.thunder.livesdk;

/**
 * Stand-in for the live audio/video engine's notifications (not served): the room's traffic.
 */
public class ThunderNotification {
    /** Bytes and bitrates received and sent, all, audio and video. */
    public static class RoomStats {
        public int rxBitrate;
        public int rxBytes;
        public int txBitrate;
        public int txBytes;
        public int rxAudioBitrate;
        public int rxAudioBytes;
        public int txAudioBitrate;
        public int txAudioBytes;
        public int rxVideoBitrate;
        public int rxVideoBytes;
        public int txVideoBitrate;
        public int txVideoBytes;
    }
}
