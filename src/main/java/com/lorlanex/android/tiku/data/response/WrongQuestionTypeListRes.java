/*
 * Groups the user's wrong questions by type: each DataBean gives its type's name, its type code, a
 * count and the ids of those questions.
 */
package com.lorlanex.android.tiku.data.response;

import java.util.List;

public class WrongQuestionTypeListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** The user's wrong questions of one question type. */
    public static class DataBean implements java.io.Serializable {
        private String typeName;
        private int typeCode;
        /**
         * total is kept apart from questionIds, so it holds whatever value was set, and nothing
         * here makes it equal the size of the list.
         */
        private int total;
        private List<Long> questionIds;

        public String getTypeName() {
            return typeName;
        }

        public int getTypeCode() {
            return typeCode;
        }

        public int getTotal() {
            return total;
        }

        public List<Long> getQuestionIds() {
            return questionIds;
        }
    }
}
