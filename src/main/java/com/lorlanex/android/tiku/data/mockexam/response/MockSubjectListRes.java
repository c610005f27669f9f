/*
 * Gives the reply's data as a single MockSubjectListDataBean, read through the public field
 * because the class declares no getter.
 */
package com.lorlanex.android.tiku.data.mockexam.response;

import com.lorlanex.android.tiku.data.mockexam.bean.MockSubjectListDataBean;

/** A mock exam with its subjects. */
public class MockSubjectListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public MockSubjectListDataBean data;
}
