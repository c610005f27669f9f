/*
 * Answer panel for challenge questions that reuses the shared question panel and differs from it
 * only by hiding the show-answer button.
 */
package com.lorlanex.android.tiku.ui.challengequestions.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.lorlanex.android.tiku.common.ui.question.QuestionPanel

/**
 * 挑战答题-答题面板
 */
class ChallengeQuestionPanel @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : QuestionPanel(context, attrs, defStyleAttr) {

    override fun onHandleShowAnswerButton(showAnswerButton: View, qtype: Int, isShowAnswer: Boolean, isAutoShowAnswer: Boolean) {
        // The button is hidden whatever the question type or answer-display flags passed in.
        showAnswerButton.visibility = View.GONE
    }
}
