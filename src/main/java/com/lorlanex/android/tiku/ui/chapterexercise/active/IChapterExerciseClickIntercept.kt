/*
 * Lets a caller veto a chapter-exercise click; returning true means the click was consumed.
 */
package com.lorlanex.android.tiku.ui.chapterexercise.active

import android.app.Activity

interface IChapterExerciseClickIntercept {
    /**
     * 是否拦截
     *
     * @return 是否拦截
     */
    fun intercept(activity: Activity): Boolean
}
