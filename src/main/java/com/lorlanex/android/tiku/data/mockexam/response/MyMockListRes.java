/*
 * Gives the page as a list of MockSubjectListDataBean, the same bean that MockSubjectListRes
 * carries for a single exam.
 */
package com.lorlanex.android.tiku.data.mockexam.response;

import com.lorlanex.android.tiku.data.mockexam.bean.MockSubjectListDataBean;

import java.util.List;

/** A page of the mock exams the user took part in, each with its subjects. */
public class MyMockListRes extends com.lorlanex.android.platform.server.BaseRes implements java.io.Serializable {
    public List<MockSubjectListDataBean> data;
}
