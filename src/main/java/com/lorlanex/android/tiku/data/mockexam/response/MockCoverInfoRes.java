/*
 * Keeps the cover's fields in a nested serializable DataBean: the activity's id and name, its
 * goods group id and the area's id and name.
 */
package com.lorlanex.android.tiku.data.mockexam.response;

/** A mock exam's cover: the mock activity of a category, its goods group and the area it is shown for. */
public class MockCoverInfoRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public DataBean data;

    public static class DataBean implements java.io.Serializable {
        public long id;
        public String mockName;
        public long goodsGroupId;
        public int areaId;
        public String areaName;
    }
}
