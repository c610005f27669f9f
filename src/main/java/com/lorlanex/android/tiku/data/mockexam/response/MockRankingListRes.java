/*
 * Carries a mock exam's rankings as the server returns them: the response holds one DataBean per
 * subject, and each DataBean holds that subject's ranked users as MockRankingListBean rows.
 */
package com.lorlanex.android.tiku.data.mockexam.response;

import java.util.List;

/** A mock exam's rankings, one list for each subject (category). */
public class MockRankingListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    /**
     * getData returns this same list rather than a copy, so a change to it is seen by every holder
     * of the response.
     */
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements java.io.Serializable {
        private String categoryName;
        private List<MockRankingListBean> mockRankingList;

        public String getCategoryName() {
            return categoryName;
        }

        public List<MockRankingListBean> getMockRankingList() {
            return mockRankingList;
        }
    }

    public static class MockRankingListBean implements java.io.Serializable {
        private String userName;
        private String score;

        public String getUserName() {
            return userName;
        }

        public String getScore() {
            return score;
        }
    }
}
