/*
 * Decodes service-module events. Every class reports module type 4 and reads a leading event code
 * before its own fields. Constructors preset mEvtType to the code their class expects, but
 * EtSvcBase.unmarshall overwrites it with the value popped from the data. So once decoded,
 * eventType() reflects the payload.
 */
package com.bratevik.outlet;

import com.bratevik.base.ProtoEvent;

public class SvcEvent {

    public static class evtType {
        public static final int ETSVC_SERVICE_DATA = 1;
        public static final int ETSVC_SUBSCRIBE_RES = 2;
        public static final int ETSVC_LOGIN_RES = 3;
        public static final int ETSVC_CHANNEL_STATE = 4;
        public static final int ETSVC_OPERATE_RES = 5;
    }

    public static class EtSvcBase extends ProtoEvent {
        int mEvtType;
        @Override
        public int modType() {
            return 4;
        }

        @Override
        public int eventType() {
            return mEvtType;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            // Popped before any subclass field, because every subclass calls super first.
            mEvtType = popInt();
        }
    }
    public static class ETSvcData extends EtSvcBase {
        public int mSvcType;
        public byte[] mData;

        public ETSvcData () {
            mEvtType = evtType.ETSVC_SERVICE_DATA;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            // mSvcType comes before the data block; mData gets the popped bytes with no further
            // decoding.
            mSvcType = this.popInt();
            mData = this.popBytes32();
        }
    }

    public static class ETSvcSubscribeRes extends EtSvcBase {
        public int []mSuccessTypes;
        public int []mFailSvcTypes;

        public ETSvcSubscribeRes() {
            mEvtType = evtType.ETSVC_SUBSCRIBE_RES;
        }
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            // Two arrays in a fixed order: the success list, then the failure list.
            mSuccessTypes = this.popIntArray();
            mFailSvcTypes = this.popIntArray();
        }
    }

    public static class ETSvcLoginRes extends EtSvcBase {
        /**
         * Package-private with no getter, so only code in this package can read the result.
         */
        int mResCode;

        public ETSvcLoginRes() {
            mEvtType = evtType.ETSVC_LOGIN_RES;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            mResCode = this.popInt();
        }
    }

    public static class ETSvcChannelState extends EtSvcBase {
        public int state;

        /**
         * Possible values of state after unmarshall.
         */
        public static final int STATE_INIT = 0;
        public static final int STATE_CONNECTING = 1;
        public static final int STATE_READY = 2;
        public static final int STATE_RECONNECTING = 3;
        public static final int STATE_ERROR = 4;
        public static final int STATE_CONNECTED = 5;

        public ETSvcChannelState() {
            mEvtType = evtType.ETSVC_CHANNEL_STATE;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            state = this.popInt();
        }
    }

    public static class ETSvcOperateRes extends EtSvcBase {
        public String context;
        public int resCode;

        // 必须登陆后，方可进行相关操作
        public static final int NO_LOGIN = 1;
        public static final int SUCCESS = 0;

        public ETSvcOperateRes() {
            mEvtType = evtType.ETSVC_OPERATE_RES;
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            // The string is popped before the int, and reversing the pops would misread both
            // values.
            context = this.popString16UTF8();
            resCode = this.popInt();
        }
    }
}
