/*
 * Carries a Data object whose list holds the chapter's Knowledge items.
 */
package com.lorlanex.android.tiku.data.response;

import com.lorlanex.android.tiku.storage.bean.Knowledge;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public Data data;

    /** A chapter's knowledge points. */
    public static class Data implements java.io.Serializable {
        /**
         * A freshly built Data has an empty list rather than null until the field is assigned.
         */
        public List<Knowledge> list = new ArrayList<>();
    }
}
