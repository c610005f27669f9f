/*
 * Carries one page of PaperRecord rows in data.list, with data.total giving the count across all
 * pages, so a list shorter than total means other pages hold the rest.
 */
package com.lorlanex.android.tiku.data.response;

import com.lorlanex.android.tiku.model.PaperRecord;

import java.util.List;

public class PaperRecordRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {

    public DataBean data;

    /** A page of the user's paper records and how many there are in all. */
    public static class DataBean implements java.io.Serializable {
        public int total;
        public List<PaperRecord> list;
    }
}
