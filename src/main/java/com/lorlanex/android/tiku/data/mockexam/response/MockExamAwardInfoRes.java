/*
 * The award text sits one level down, in data.mockAward, not directly in data.
 */
package com.lorlanex.android.tiku.data.mockexam.response;

/** A mock exam's awards, as html text. */
public class MockExamAwardInfoRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public DataBean data;

    public static class DataBean implements java.io.Serializable {
        public String mockAward;
    }
}
