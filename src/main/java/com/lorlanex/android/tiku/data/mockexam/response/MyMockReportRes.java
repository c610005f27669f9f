/*
 * Carries the report as a MockReportBean, and getData returns that field itself rather than a
 * copy.
 */
package com.lorlanex.android.tiku.data.mockexam.response;

import com.lorlanex.android.tiku.data.mockexam.bean.MockReportBean;

/** A mock exam's report. */
public class MyMockReportRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public MockReportBean data;

    public MockReportBean getData() {
        return data;
    }
}
