/*
 * A BaseCategoryTabActivity whose tabs each hold a MyNoteFragment for one question box's category;
 * start opens it with no extras.
 */
package com.lorlanex.android.tiku.ui.mynote

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.lorlanex.android.tiku.common.base.AppBaseFragment
import com.lorlanex.android.tiku.common.base.BaseCategoryTabActivity
import com.lorlanex.android.tiku.storage.bean.QuestionBox

/**
 * The user's notes: a tab per chosen question box, each the notes of the box's category.
 */
class MyNoteActivity : BaseCategoryTabActivity() {

    override fun createFragment(questionBox: QuestionBox): AppBaseFragment {
        // Only the box's category_id reaches the fragment.
        return MyNoteFragment.newInstance(questionBox.category_id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title is set after super.onCreate, as a fixed literal rather than a string resource.
        setTitleText("我的笔记")
    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MyNoteActivity::class.java))
        }
    }
}
