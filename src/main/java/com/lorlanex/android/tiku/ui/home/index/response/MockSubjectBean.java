package com.lorlanex.android.tiku.ui.home.index.response;

import com.lorlanex.android.tiku.data.mockexam.bean.MockSubjectListDataBean;

/** The mock exam subject on a home exam card: the same subject as in the mock exam's list. */
public class MockSubjectBean extends MockSubjectListDataBean.MockSubjectListBean {
}
