/*
 * Carries one page of homework records: data.total counts the records across all pages, and
 * data.list holds this page's HomeworkRecord rows.
 */
package com.lorlanex.android.tiku.data.response;

import java.util.List;

public class HomeworkExerciseRecordRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {

    public DataBean data;

    /** A page of the user's homework records and how many there are in all. */
    public static class DataBean implements java.io.Serializable {
        public int total;
        public List<HomeworkRecord> list;
    }

    /** One answered homework: its name, when it was last answered, its questions and the right ones. */
    public static class HomeworkRecord implements java.io.Serializable {
        public long homework_id;
        public String homework_name;
        public long update_date;
        /**
         * num and right_count count questions of the same homework, so right_count divided by num
         * gives the share answered right, e.g. 8 of 10 is 80 percent.
         */
        public int num;
        public int right_count;
    }
}
