/*
 * MVP contract for the chapter-practice activation check: the presenter takes a user token and
 * comma-joined box ids, and the view receives either the decision with an optional payload or the
 * error.
 */
package com.lorlanex.android.tiku.ui.chapterexercise.active

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView

interface ChapterExerciseActiveContract {
    interface Presenter<V: View>: MvpPresenter<V> {
        fun checkChapterPracticeNeedActive(userCookie: String, boxIdList: String)
    }

    interface View : MvpView {
        fun onNeedActiveResult(needActive: Boolean, wechatJsonString: String?)
        fun showError(error: Throwable)
    }
}
