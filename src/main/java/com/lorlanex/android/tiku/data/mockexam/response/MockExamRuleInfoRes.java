/*
 * Unlike the other mock responses, data here is the html string itself.
 */
package com.lorlanex.android.tiku.data.mockexam.response;

/** The award rules of a mock exam's ranking, as html text. */
public class MockExamRuleInfoRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public String data;
}
