/*
 * Defines the MVP contract for the mock-exam detail screen. The presenter loads a MockModel for an
 * activity and subject, optionally narrowed by area and sid, and applies for a subject. The view
 * gets a separate success or failure callback for each of these two requests.
 */
package com.lorlanex.android.tiku.ui.mockexam.detail

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView
import com.lorlanex.android.tiku.data.mockexam.bean.MockSubjectListDataBean
import com.lorlanex.android.tiku.ui.mockexam.detail.model.MockModel

interface MockExamContract {

    interface IMockExamPresenter<V : MvpView> : MvpPresenter<V> {

        fun getMockModel(mockActivityId: String, subjectId: Int, areaId: Int?, sid: Long?)

        fun apply(mockActivityId: String, subjectListBean: MockSubjectListDataBean.MockSubjectListBean)
    }

    interface IMockExamMvpView : MvpView {

        fun onGetMockModelSuccess(mockModel: MockModel)

        fun onGetMockModelFailure(throwable: Throwable)

        fun onApplySuccess(subject: MockSubjectListDataBean.MockSubjectListBean)

        fun onApplyFailure(throwable: Throwable)

    }
}
