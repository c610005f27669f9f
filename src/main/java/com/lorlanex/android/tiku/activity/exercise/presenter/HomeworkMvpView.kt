/*
 * View callbacks for a loaded paper: showHomework receives the paper, and showError receives any
 * load failure.
 */
package com.lorlanex.android.tiku.activity.exercise.presenter

import com.lorlanex.android.tiku.model.wrapper.Homework
import com.lorlanex.android.tiku.presenter.EmptyMvpView

interface HomeworkMvpView : EmptyMvpView {
    fun showHomework(homework: Homework)

    fun showError(error: Throwable)
}
