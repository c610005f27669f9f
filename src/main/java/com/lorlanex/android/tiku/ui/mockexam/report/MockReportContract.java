/*
 * Pairs a presenter request for a mock exam report with the view callbacks that receive either the
 * report bean or a failure.
 */
package com.lorlanex.android.tiku.ui.mockexam.report;

import com.lorlanex.android.platform.mvp.MvpView;
import com.lorlanex.android.tiku.data.mockexam.bean.MockReportBean;

public interface MockReportContract {
    interface View extends MvpView {
        void onGetMockReportSuccess(MockReportBean bean);
        void onGetMockReportFailed(Throwable e);
    }

    interface Presenter {
        void getMockReport(String paperId, int paperType, long historyPaperId, long gradeId);
    }
}
