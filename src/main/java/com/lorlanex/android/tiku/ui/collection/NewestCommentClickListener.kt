/*
 * Opens the collection screen for the question of a NewestCommentBean stored in the clicked view's
 * tag. It finds the hosting Activity from the view's context, unwrapping a ContextThemeWrapper or
 * TintContextWrapper by one level. The listener keeps no state, so the single shared instance can
 * serve every view.
 */
package com.lorlanex.android.tiku.ui.collection

import android.app.Activity
import android.view.ContextThemeWrapper
import android.view.View
import androidx.appcompat.widget.TintContextWrapper
import com.lorlanex.android.tiku.activity.CollectionActivityV2
import com.lorlanex.android.tiku.data.favorite.NewestCommentBean

internal class NewestCommentClickListener : View.OnClickListener {
    companion object {
        /**
         * The listener holds no fields, so one shared instance can be set on many views.
         */
        val instance = NewestCommentClickListener()
    }

    override fun onClick(v: View) {
        v.let {
            // The Activity branch has to come first, because Activity itself extends
            // android.view.ContextThemeWrapper. Only one wrapper layer is unwrapped, so a wrapper
            // around another wrapper gives null.
            val activity: Activity? = when (it.context) {
                is Activity -> {
                    // 直接是 Activity 即可
                    it.context as Activity
                }
                is ContextThemeWrapper -> {
                    if ((it.context as ContextThemeWrapper).baseContext is Activity) {
                        (it.context as ContextThemeWrapper).baseContext as Activity
                    } else null
                }
                is TintContextWrapper -> {
                    if ((it.context as TintContextWrapper).baseContext is Activity) {
                        (it.context as TintContextWrapper).baseContext as Activity
                    } else null
                }
                else -> {
                    // unknown
                    null
                }
            }

            // Nothing opens unless an Activity was found, the tag is a NewestCommentBean and its
            // question is non-null. The question id is passed as a one-element array, together
            // with sourceId as a string.
            val index = it.tag
            if (activity != null) {
                (index as? NewestCommentBean)?.let { item ->
                    item.question?.let { question ->
                        CollectionActivityV2.start(activity, longArrayOf(question.id), 1, item.sourceId.toString())
                    }
                }
            }
        }
    }
}
