/*
 * Response whose data is a ProxySignDetailBean: an int signState, a tip string, a list of state
 * strings and a notice text. data has no getter and is read as a public field. The bean's four
 * getters return their fields unchanged, and nothing here ties signState to any entry of
 * stateMapList.
 */
package com.velrono.data.server.order;

public class ProxySignDetailRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public ProxySignDetailBean data;


    public static class ProxySignDetailBean implements java.io.Serializable {
        public java.lang.String signStateTips;
        public java.util.List<java.lang.String> stateMapList;
        public int signState;
        public java.lang.String noticeContent;

        public java.lang.String getSignStateTips() {
            return signStateTips;
        }

        public java.util.List<java.lang.String> getStateMapList() {
            return stateMapList;
        }

        public int getSignState() {
            return signState;
        }

        public java.lang.String getNoticeContent() {
            return noticeContent;
        }
    }
}
