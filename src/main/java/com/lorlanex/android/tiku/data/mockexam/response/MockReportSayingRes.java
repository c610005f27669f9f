/*
 * Carries one plain text value as its data, beside the status fields that BaseRes adds.
 */
package com.lorlanex.android.tiku.data.mockexam.response;

public class MockReportSayingRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public String data;

    public String getData() {
        return data;
    }
}
