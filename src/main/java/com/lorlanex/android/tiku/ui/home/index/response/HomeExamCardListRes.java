/*
 * Wraps the exam card list under data; a missing list stays null, and the same HomeExamCardBean
 * type makes up HomeClassifyExamModel's cards.
 */
package com.lorlanex.android.tiku.ui.home.index.response;

import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

/** Server response of the home index's exam group: the category's exam cards. */
public class HomeExamCardListRes extends BaseRes {

    private List<HomeExamCardBean> data;

    public List<HomeExamCardBean> getData() {
        return data;
    }

    public void setData(List<HomeExamCardBean> data) {
        this.data = data;
    }
}
