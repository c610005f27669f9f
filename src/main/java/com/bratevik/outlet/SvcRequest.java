/*
 * Builds outgoing service-module requests. Each request class pushes its own fields in marshall
 * and then calls SvcBaseReq.marshall. That method appends the context string set by setCtx before
 * ProtoReq.marshall produces the bytes, so the context follows the request body. Every class
 * reports module type 4 through the shared mtype constant and its request code through reqType.
 */
package com.bratevik.outlet;

import android.util.SparseArray;

import com.bratevik.base.ProtoReq;

import java.io.UnsupportedEncodingException;

public class SvcRequest {

    /**
     * Request codes returned by reqType(); they are package-private, so only this package sees
     * them.
     */
    public static class reqType {
        static final int SVC_REQ_SERVICEDATA = 0x01;
        static final int SVC_REQ_SUBSCRIBE_SVC = 0x02;
        static final int SVC_REQ_CANCEL_SUBSCRIBE_SVC = 0x03;
        static final int SVC_REQ_TEXT_CHAT_SERVICE = 0x04;
        static final int SVC_REQ_JOIN_GROUP = 0x05;
        static final int SVC_REQ_LEAVE_GROUP = 0X06;
        static final int SVC_REQ_UINFOEX_MOD = 0x07;
    }

    public static class SvcBaseReq extends ProtoReq {
        /**
         * Defaults to an empty string, so marshall always has a string to push unless setCtx is
         * given null.
         */
        protected String mContext = "";

        public void setCtx(String ctx) {
            mContext = ctx;
        };

        @Override
        public int modType() {
            return mtype;
        }

        @Override
        public byte[] marshall() {
            //push Context
            this.pushString16(mContext);
            return super.marshall();
        }
    }

    /**
     * Module type shared by every request here; SvcEvent.EtSvcBase reports the same value, 4.
     */
    public static final int mtype = 4;
    //ET_SVC_SERVICEDATA
    public static class SvcDataReq extends SvcBaseReq {
        public static final int rtype = reqType.SVC_REQ_SERVICEDATA;
        public int mSvcType;
        public int msid;
        public int mSubSid;
        public byte[] mData;

        /**
         * The three-argument form fixes the sub-channel id at 0.
         */
        public SvcDataReq(int svcType, int msid, byte[] data) {
            mSvcType = svcType;
            this.msid = msid;
            this.mSubSid = 0;
            mData = data;
        }

        public SvcDataReq(int svcType, int msid, int subId, byte[] data) {
            mSvcType = svcType;
            this.msid = msid;
            mSubSid = subId;
            mData = data;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            // Body order: service type, sid, sub-sid, then the data block; the context follows.
            this.pushInt(mSvcType);
            this.pushInt(msid);
            this.pushInt(mSubSid);
            this.pushBytes32(mData);

            return super.marshall();
        }
    }
    //ET_SVC_SUBSCRIBE
    public static class SvcSubscribeReq extends SvcBaseReq {
        public static final int rtype = reqType.SVC_REQ_SUBSCRIBE_SVC;
        public int mAppIds[];

        public SvcSubscribeReq(int appIds[]) {
            mAppIds = appIds;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            // Only the app id array forms the body; SvcCancelSubscribeReq uses the same layout
            // with a different request code.
            this.pushIntArray(mAppIds);
            return super.marshall();
        }
    }
    //ET_SVC_CANCEL
    public static class SvcCancelSubscribeReq extends SvcBaseReq {
        public static final int rtype = reqType.SVC_REQ_CANCEL_SUBSCRIBE_SVC;
        public int mAppIds[];

        public SvcCancelSubscribeReq(int appIds[]) {
            mAppIds = appIds;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            this.pushIntArray(mAppIds);
            return super.marshall();
        }
    }

    //ET_SVC_textchat_req
    public static class SvcTextChatReq extends SvcBaseReq {
        public static final int rtype = reqType.SVC_REQ_TEXT_CHAT_SERVICE;

        public int mSvcType;
        public int msid;
        public int mSubSid;
        public int mOriginLen;
        public String mData;

        /**
         * SparseArray keeps its keys sorted, so entries are written in ascending key order,
         * whatever order they were set in.
         */
        public SparseArray<byte[]> mExtInfo = new SparseArray<>();
        public SparseArray<byte[]> mExtProps = new SparseArray<>();

        public SvcTextChatReq(int svcType, int msid, int subSid, int originLen, String data) {
            mSvcType = svcType;
            this.msid = msid;
            mSubSid = subSid;
            mOriginLen = originLen;
            mData = data;
        }

        /**
         * Null payloads are ignored, and a repeated type replaces the earlier payload.
         */
        public void setExtInfo(int ext_type, byte[] ext_info) {
            if (ext_info != null) {
                mExtInfo.put(ext_type, ext_info);
            }
        }

        public void setExtProps(int vendorId, byte[] extProps) {
            if (extProps != null) {
                mExtProps.put(vendorId, extProps);
            }
        }

        public static final int NEED_BIND_PHONE = 1;

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            this.pushInt(mSvcType);
            this.pushInt(msid);
            this.pushInt(mSubSid);
            // mOriginLen is sent as given and is not derived from mData.
            this.pushInt(mOriginLen);
            try {
                // Text is sent as UTF-16LE, two bytes per BMP character, so "hi" becomes 4 bytes.
                // Every Java platform must support UTF-16LE, so the catch is not expected to run.
                // mData must not be null.
                this.pushBytes32(mData.getBytes("utf-16LE"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            int extInfoNum = mExtInfo.size();
            pushInt(extInfoNum);
            for (int i = 0; i < extInfoNum; i++) {
                int typeKey = mExtInfo.keyAt(i);
                // Ext-info keys are narrowed to 16 bits, so keys outside the short range wrap; for
                // example, 40000 is sent as -25536.
                this.pushShort((short) typeKey);
                this.pushBytes(mExtInfo.get(typeKey));
            }

            int extPropsNum = mExtProps.size();
            pushInt(extPropsNum);
            for (int i = 0; i < extPropsNum; i++) {
                int typeKey = mExtProps.keyAt(i);
                // Ext-prop keys keep the full int width, unlike ext-info keys.
                pushInt(typeKey);
                this.pushBytes(mExtProps.get(typeKey));
            }
            return super.marshall();
        }
    }

    public static class SvcJoinGroupReq extends SvcBaseReq {
        public UserGroupIdAndType mGroupAndType[] = null;
        public static final int rtype = reqType.SVC_REQ_JOIN_GROUP;

        public SvcJoinGroupReq (UserGroupIdAndType[] groups) {
            mGroupAndType = groups;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            // A null array is sent as count 0. Null elements still take two zero int64 slots, so
            // the count matches the entries; for example, [g, null] writes 2, g's type, g's id, 0,
            // 0.
            int length = 0;
            if (mGroupAndType != null) {
                length = mGroupAndType.length;
            }
            pushInt(length);
            for (int i = 0; i < length; i++) {
                if (mGroupAndType[i] == null) {
                    pushInt64(0);
                    pushInt64(0);
                } else {
                    // For each entry, the type is written before the id.
                    pushInt64(mGroupAndType[i].mGroupType);
                    pushInt64(mGroupAndType[i].mGroupId);
                }
            }
            return super.marshall();
        }
    }

    /**
     * Plain holder for a group type and id; the join and leave requests write both as int64.
     */
    public static class UserGroupIdAndType {
        public long mGroupType;
        public long mGroupId;
    }

    public static class SvcLeaveGroupReq extends SvcBaseReq {

        public UserGroupIdAndType mGroupAndType[] = null;

        public static final int rtype = reqType.SVC_REQ_LEAVE_GROUP;

        public SvcLeaveGroupReq (UserGroupIdAndType[] groups) {
            mGroupAndType = groups;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            // Same layout as SvcJoinGroupReq; only the request code differs.
            int length = 0;
            if (mGroupAndType != null) {
                length = mGroupAndType.length;
            }
            pushInt(length);
            for (int i = 0; i < length; i++) {
                if (mGroupAndType[i] == null) {
                    pushInt64(0);
                    pushInt64(0);
                } else {
                    pushInt64(mGroupAndType[i].mGroupType);
                    pushInt64(mGroupAndType[i].mGroupId);
                }
            }
            return super.marshall();
        }
    }

    public static class SvcUInfoExModReq extends SvcBaseReq {
        public static final int rtype = reqType.SVC_REQ_UINFOEX_MOD;
        public SparseArray<byte[]> mType2Icon = new SparseArray<byte[]>();

        /**
         * Null icon bytes are ignored, and setting the same type twice keeps the last payload.
         */
        public void setIcon(int type, byte[] iconBytes) {
            if (iconBytes != null) {
                mType2Icon.put(type, iconBytes);
            }
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            int size = mType2Icon.size();
            pushInt(size);
            for (int i = 0; i < size; i++) {
                int typeKey = mType2Icon.keyAt(i);
                // Type keys are cast to short as in SvcTextChatReq ext info, and are written in
                // ascending key order.
                this.pushShort((short) typeKey);
                this.pushBytes(mType2Icon.get(typeKey));
            }
            return super.marshall();
        }
    }
}
