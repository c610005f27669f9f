/*
 * Decodes mic-list notifications for a session channel into typed event objects. Each subclass
 * first calls ETSessMic.unmarshall, which pops the base fields, the sub-type code and the channel
 * id, and then pops its own fields in the order they sit in the payload. Some subclasses return
 * true from isMicListChanged or isMutiMicListChanged. For those, the base step fetches a fresh
 * list snapshot through LorlaTor.queryInfo and the SessQuery parsers, so those events carry the
 * whole current list as well as their own fields. SessMicEvtType holds the numeric sub-type codes.
 */
package com.bratevik.outlet;

import android.util.SparseIntArray;

import com.bratevik.jni.LorlaTor;

import java.util.ArrayList;
import java.util.List;

public class SessMicEvent {
    /**
     * Sub-type codes 0 through 23, each used exactly once, so a new code needs an unused number.
     * ETSessMic.micEvtType() returns the code popped from the payload.
     */
    public static class SessMicEvtType {
        public static final int MIC_ADD = 2;
        public static final int MIC_ADDBATCH = 3; ///麦上一批人登录
        public static final int MIC_CHANGE = 1; // 会话的麦上列表发生变化，通知用户刷新
        public static final int MIC_CLEAR = 13;
        public static final int MIC_DISABLE = 5; // 禁麦
        public static final int MIC_DOUBLETIME = 7; // 计时翻倍
        public static final int MIC_DRAG = 11; // 拖麦
        public static final int MIC_KICKOFF = 6; // 踢出麦上
        public static final int MIC_LEAVE = 10; // 下麦
        public static final int MIC_MOVE = 14; //换麦
        public static final int MIC_MOVE2TOP = 15;//置顶
        public static final int MIC_MUTE = 12; // 静音 麦上用户静音
        public static final int MIC_OPERA_FAILED = 23;    // mic opera fail
        public static final int MIC_OVER_MIC_USER_MAX = 16;    // 麦上用户达到上限
        public static final int MIC_OVER_MUTI_MIC_LIMIT = 20; // 超过多麦上限
        public static final int MIC_PUSH_TO_MUTI_MIC = 19;
        public static final int MIC_REFRESH = 0; // 刷新消息
        public static final int MIC_REPLY_MUTI_INVITE = 18; //回复邀请   2 个字段 目标用户，是否接受邀请
        public static final int MIC_SYNC = 4; // 同步
        public static final int MIC_TIMEOUT = 9; // 超时  1个字段：uid
        public static final int MIC_TIME_CHANGE = 22;
        public static final int MIC_TOP_MUTI_MIC_LEAVE = 21; // 多麦首位离开
        public static final int MIC_TURN = 8; // 上麦   2个字段 上麦用户uid，计时计划时长(s)
        public static final int MIC_MUTI_INVITE = 17; //邀请加入多麦列表
    }

    /**
     * Payload after the header is one int uid. Returning true from isMicListChanged makes the base
     * refresh micList during super.unmarshall, before this uid is popped.
     */
    public static class ETSessMicAdd extends ETSessMic {
        public int uid = 0; // user add mic at microphone list of channel_id

        @Override
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            uid = this.popInt();
        }

        @Override
        public boolean isMicListChanged() {
            return true;
        }
    }

    public static class ETSessMicAddBatch extends ETSessMic {
        /**
         * Starts empty; unmarshall appends to it rather than replacing it, so unmarshalling one
         * instance twice would leave both batches in the list.
         */
        public List<Integer> uids = new ArrayList();

        @Override
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            // An empty array leaves uids empty; micList is still refreshed because the flag below
            // is true.
            int[] poUids = this.popIntArray();
            for (int uid: poUids) {
                uids.add(uid);
            }
        }

        @Override
        public boolean isMicListChanged() {
            return true;
        }
    }

    /**
     * One int, the admin, follows the header; micList holds the snapshot fetched in the base step.
     */
    public static class ETSessMicClear extends ETSessMic {
        public int admin = 0;

        @Override
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            admin = this.popInt();
        }

        @Override
        public boolean isMicListChanged() {
            return true;
        }
    }

    /**
     * Pops the admin uid, then a bool. Neither list flag is overridden, so no query runs and
     * micList and mutiMicList stay empty.
     */
    public static class ETSessMicDisable extends ETSessMic {
        public int admin_uid = 0;
        public Boolean is_disable = false;

        @Override
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            admin_uid = this.popInt();
            is_disable = this.popBool();
        }
    }

    /**
     * Three ints in the order admin, uid, time. Since all are ints, reordering the pops would
     * misassign them without any error.
     */
    public static class ETSessMicDoubleTime extends ETSessMic {
        //管理uid
        public int admin_uid = 0;
        //上麦用户uid
        public int uid = 0;
        //计时计划时间(s)
        public int time = 0;

        @Override
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            admin_uid = this.popInt();
            uid = this.popInt();
            time = this.popInt();
        }
    }

    /**
     * Two ints, admin then uid; no list query is made.
     */
    public static class ETSessMicDrag extends ETSessMic {
        //管理uid
        public int admin_uid = 0;
        //上麦用户uid
        public int uid = 0;

        @Override
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            admin_uid = this.popInt();
            uid = this.popInt();
        }
    }

    /**
     * Adds no fields of its own; its content is the micList snapshot that the base step fetches.
     */
    public static class ETSessMicNotify extends ETSessMic {
        @Override
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
        }

        @Override
        public boolean isMicListChanged() {
            return true;
        }
    }

    /**
     * Pops uid then a bool. It overrides the multi-mic flag, so the base fills mutiMicList and
     * leaves micList empty.
     */
    public static class ETSessMicReplyMutiInvi extends ETSessMic {
        public int uid = 0;
        public boolean accept = false;

        @Override
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            uid = this.popInt();
            accept = this.popBool();
        }

        @Override
        public boolean isMutiMicListChanged() {
            return true;
        }
    }

    /**
     * One int uid; mutiMicList is refreshed, micList is not.
     */
    public static class ETSessMicMutiInvite extends ETSessMic {
        public int uid = 0;

        @Override
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            uid = this.popInt();
        }

        @Override
        public boolean isMutiMicListChanged() {
            return true;
        }
    }

    /**
     * One int named first; neither list is refreshed.
     */
    public static class ETSessMicOverMutiMicLimit extends ETSessMic {
        public int first = 0;

        @Override
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            first = this.popInt();
        }

    }

    /**
     * No fields beyond the header and no list refresh, so only channel_id and the sub-type carry
     * data.
     */
    public static class ETSessMicUserMax extends ETSessMic {
        @Override
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
        }
    }

    /**
     * Four ints in the order admin, uid, from, to; for example, payload ints 7, 42, 3, 0 give
     * admin 7, uid 42, from 3, to 0. micList is fetched before these are popped.
     */
    public static class ETSessMicMove2top extends ETSessMic {
        public int admin = 0;
        public int uid = 0;
        public int from = 0;
        public int to = 0;

        @Override
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            admin = this.popInt();
            uid = this.popInt();
            from = this.popInt();
            to = this.popInt();
        }

        @Override
        public boolean isMicListChanged() {
            return true;
        }
    }

    /**
     * Like ETSessMicNotify, it has no own fields; its content is the micList snapshot.
     */
    public static class ETSessMicChange extends ETSessMic {
        @Override
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
        }

        @Override
        public boolean isMicListChanged() {
            return true;
        }
    }

    /**
     * Pops uid, then a bool into is_down; micList is refreshed.
     */
    public static class ETSessMicMove extends ETSessMic {
        public int uid = 0;
        public Boolean is_down = false;

        @Override
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            uid = this.popInt();
            is_down = this.popBool();
        }

        @Override
        public boolean isMicListChanged() {
            return true;
        }
    }

    /**
     * Pops the admin int, then the add bool; mutiMicList is refreshed.
     */
    public static class ETSessMicPush2MutiMic extends ETSessMic {
        public int admin = 0;
        public boolean add = false;

        @Override
        public void unmarshall(byte[] bytes) {
           super.unmarshall(bytes);
            admin = this.popInt();
            add = this.popBool();
        }

        @Override
        public boolean isMutiMicListChanged() {
            return true;
        }
    }

    /**
     * One int named first; mutiMicList is refreshed.
     */
    public static class ETSessMicTopMutiMicLeave extends ETSessMic {
        public int first = 0;

        @Override
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            first = this.popInt();
        }

        @Override
        public boolean isMutiMicListChanged() {
            return true;
        }
    }

    /**
     * Two ints, admin then uid; micList is refreshed.
     */
    public static class ETSessMicKick extends ETSessMic {
        public int admin_uid = 0;
        public int uid = 0;

        @Override
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            admin_uid = this.popInt();
            uid = this.popInt();
        }

        @Override
        public boolean isMicListChanged() {
            return true;
        }
    }

    /**
     * The only class that returns true from both flags, so its unmarshall makes two queryInfo
     * calls, one per list.
     */
    public static class ETSessMicKickAll extends ETSessMic {
        //管理uid
        public int admin_uid = 0;

        @Override
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            admin_uid = this.popInt();
        }

        @Override
        public boolean isMicListChanged() {
            return true;
        }

        @Override
        public boolean isMutiMicListChanged() {
            return true;
        }
    }

    public static class ETSessMicLeave extends ETSessMic {
        // uid leave mic at microphone list of channel_id
        public List<Integer> uids = new ArrayList();

        @Override
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            int[] poUids = this.popIntArray();
            for (int uid: poUids) {
                uids.add(uid);
            }
        }

        @Override
        public boolean isMicListChanged() {
            return true;
        }
    }

    //超时计时到
    public static class ETSessMicTimeout extends ETSessMic {
        //超时用户uid
        public int uid = 0;

        /**
         * One int uid and no list refresh.
         */
        @Override
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            uid = this.popInt();
        }
    }

    //计时改变
    public static class ETSessMicTimeChange extends ETSessMic {
        //当前计时时间(s)
        public int new_time = 0;
        public int uid = 0;

        @Override
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            // new_time is popped before uid, the reverse of ETSessMicTurn and ETSessMicMute, so
            // this pop order must match the payload as is.
            new_time = this.popInt();
            uid = this.popInt();
        }
    }

    //轮到用户上麦
    public static class ETSessMicTurn extends ETSessMic {
        //上麦用户uid
        public int uid = 0;
        //计时计划时间(s)
        public int time = 0;

        /**
         * Pops uid, then the planned seconds; micList is refreshed as well.
         */
        @Override
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            uid = this.popInt();
            time = this.popInt();
        }

        @Override
        public boolean isMicListChanged() {
            return true;
        }
    }

    //静音用户
    public static class ETSessMicMute extends ETSessMic {
        //上麦用户uid
        public int uid = 0;
        //是否静音
        public Boolean is_mute = false;
        //计时计划时间(s)
        public int time = 0;

        /**
         * Pops int, bool, int in that order: uid, is_mute, time.
         */
        @Override
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            uid = this.popInt();
            is_mute = this.popBool();
            time = this.popInt();
        }
    }

    /**
     *  动作失败
     */
    public static class ETSessMicOperaFailed extends ETSessMic {
        //错误码
        public int res;
        //操作码
        public int cmd;

        /**
         * Two ints, res then cmd; no list refresh.
         */
        @Override
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            res = this.popInt();
            cmd = this.popInt();
        }
    }

    /**
     * Shared header parser for every mic event. Both list fields start as empty lists and are
     * replaced only when a query reply passes the length check.
     */
    public static class ETSessMic extends SessEvent.ETSessBase {
        public int channel_id = 0; // channel 频道号
        public List<Integer> micList = new ArrayList(); // mic list of channel_id
        public List<Integer> mutiMicList = new ArrayList(); // muti-mic list of channel_id

        /**
         * Set only by unmarshall from the payload, never by a constructor, so it is 0 until then,
         * which equals MIC_REFRESH.
         */
        public int mMicEvtType;

        public int micEvtType() {return mMicEvtType;};

        public ETSessMic() {
            // No subclass sets its own value, so all mic events share this one; they differ only
            // in mMicEvtType and in which class decodes them.
            mEvtType = 10002;
        }

        @Override
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            // Fixed order: the sub-type code, then the channel id, both right after the base
            // fields; subclass fields come after these.
            mMicEvtType = popInt();
            channel_id = popInt();

            // A virtual call, so a subclass override decides here, inside the super call, before
            // that subclass pops its own fields. The query is keyed by channel_id, which is why
            // channel_id is popped first.
            if (isMicListChanged()) {
                byte[] sessQueryMicData = LorlaTor.queryInfo(1, SessQuery.SESS_QUERY_MIC_INFO, channel_id);
                if (sessQueryMicData != null) {
                    // A reply shorter than 10 bytes is ignored and micList keeps its empty
                    // default; SessMicInfo applies the same bound. A reply that fails to parse
                    // yields an empty uids list, which still replaces micList.
                    if (sessQueryMicData.length >= 10) {
                        SessQuery.SessMicInfo sessMicInfo = new SessQuery.SessMicInfo();
                        sessMicInfo.unmarshall(sessQueryMicData);
                        // micList now refers to the parser's own list object.
                        micList = sessMicInfo.uids;
                    }
                }
            }

            // Checked independently of the mic-list flag; ETSessMicKickAll passes both.
            if (isMutiMicListChanged()) {
                byte[] sessQueryMutiMicData = LorlaTor.queryInfo(1, SessQuery.SESS_QUERY_MUTI_MIC_INFO, channel_id);
                if (sessQueryMutiMicData != null && sessQueryMutiMicData.length >= 10) {
                    SessQuery.SessMutiMicInfo sessMutiMicInfo = new SessQuery.SessMutiMicInfo();
                    sessMutiMicInfo.unmarshall(sessQueryMutiMicData);
                    mutiMicList = sessMutiMicInfo.uids;
                }
            }
        }

        /**
         * Subclasses return a constant true to request the refresh. The result must not depend on
         * subclass fields, because it is called from inside the base unmarshall, before those
         * fields are popped.
         */
        public boolean isMicListChanged() {
            return false;
        }

        public boolean isMutiMicListChanged() {
            return false;
        }
    }

    /**
     * Pops nothing beyond the header, and neither list flag is set.
     */
    public static class ETSessMicStatusAck extends ETSessMic {

        public SparseIntArray speakers;

        @Override
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
        }
    }

    /**
     * Inherits everything; both flags are false, so only the header is read.
     */
    public static class ETSessMicSync extends ETSessMic
    {}
};
