/*
 * Declares the contract between the chapter-exercise presenter and its view: the presenter offers
 * reset, and the view either reloads its chapters or receives an error.
 */
package com.lorlanex.android.tiku.ui.chapterexercise

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView

interface CategoryChapterExerciseContract {

    interface CategoryChapterExerciseMvpPresenter<V : MvpView> : MvpPresenter<V> {
        fun reset(courseId: Long, passport: String, chapterExerciseId: Long)
    }

    interface CategoryChapterExerciseMvpView : MvpView {

        fun reloadChapter()

        fun onError(e: Throwable)
    }

}
