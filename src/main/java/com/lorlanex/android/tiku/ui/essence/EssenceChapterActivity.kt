/*
 * A category-tab screen that gives each question box its own EssenceChapterFragment and shows the
 * base class's kick-out dialog with this screen's title once creation finishes. start launches it
 * from any Context with a plain explicit intent.
 */
package com.lorlanex.android.tiku.ui.essence

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.lorlanex.android.tiku.common.base.AppBaseFragment
import com.lorlanex.android.tiku.common.base.BaseCategoryTabActivity
import com.lorlanex.android.tiku.storage.bean.QuestionBox

class EssenceChapterActivity : BaseCategoryTabActivity() {

    override fun createFragment(questionBox: QuestionBox): AppBaseFragment {
        return EssenceChapterFragment.newInstance().apply {
            // The fragment receives the numeric box id converted to a string.
            setQuestionBoxId(questionBox.id.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showKickOutDialog("精讲章节")
    }

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, EssenceChapterActivity::class.java))
        }

    }
}
