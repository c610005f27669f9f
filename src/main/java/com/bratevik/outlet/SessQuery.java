/*
 * Parses the replies to the mic-list and multi-mic-list queries that ETSessMic makes, plus a list
 * of sub-channel roles. Each parser logs and swallows decode exceptions instead of throwing, so
 * the caller gets whatever was filled in before a failure.
 */
package com.bratevik.outlet;

import com.duowan.mobile.utils.YLog;
import com.bratevik.base.Marshallable;
import com.bratevik.base.ProtoPacket;

import java.util.ArrayList;
import java.util.List;

public class SessQuery {
    /**
     * Query kinds that ETSessMic passes to LorlaTor.queryInfo.
     */
    public static final int SESS_QUERY_MIC_INFO = 1; // mic list of channel_id
    public static final int SESS_QUERY_MUTI_MIC_INFO = 2; //muti-mic list of channel_id

    public static class SessMicInfo extends ProtoPacket {
        public List<Integer> uids = new ArrayList();
        public int time;

        @Override
        public void unmarshall(byte[] bytes) {
            // Checked before the base parse, so a short buffer leaves uids empty and time 0. bytes
            // must not be null, because this check sits outside the try.
            if (bytes.length < 10) {
                // 数据过短，不解析
                return;
            }
            super.unmarshall(bytes);
            try {
                int[] poUids = this.popIntArray();
                time = this.popInt();
                // Copying happens only after both pops succeed, so a failed parse never leaves a
                // partial list.
                for (int uid: poUids) {
                    uids.add(uid);
                }
            } catch (Exception e) {
                YLog.error("LORLATOR", "exception on SessMicInfo.unmarshall e=%s", e.toString());
            }
        }
    }

    public static class SessMutiMicInfo extends ProtoPacket {
        public List<Integer> uids = new ArrayList();

        @Override
        public void unmarshall(byte[] bytes) {
            if (bytes.length < 10) {
                // 数据过短，不解析
                return;
            }
            super.unmarshall(bytes);
            try {
                int[] poUids = this.popIntArray();
                for (int uid: poUids) {
                    uids.add(uid);
                }
            } catch (Exception e) {
                YLog.error("LORLATOR", "exception on SessMutiMicInfo.unmarshall e=%s", e.toString());
            }
        }
    }

    public static class SessUserRole extends Marshallable {

        public List<SessEvent.SubChannelRoler> mRolers = new ArrayList<>();

        @Override
        public void unmarshall(byte[] bytes) {
            try {
                super.unmarshall(bytes);

                // No length guard here. A negative count skips the loop, and an exception midway
                // keeps the roles already added.
                int roleNum = this.popInt();
                for (int i = 0; i < roleNum; i++) {
                    SessEvent.SubChannelRoler roler = new SessEvent.SubChannelRoler();
                    roler.mSubSid = this.popInt();
                    roler.mRoler = this.popShort();
                    mRolers.add(roler);
                }
            } catch (Exception e) {
                YLog.error("LORLATOR", "exception on SessUserRole.unmarshall e=%s", e.toString());
            }
        }
    }
}
