/*
 * A category-tab screen that creates one ExerciseRecordFragment per question box, keyed by the box
 * id and its category id. After the base setup, it shows the kick-out dialog with this screen's
 * title.
 */
package com.lorlanex.android.tiku.ui.exerciserecord

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.lorlanex.android.tiku.common.base.AppBaseFragment
import com.lorlanex.android.tiku.common.base.BaseCategoryTabActivity
import com.lorlanex.android.tiku.storage.bean.QuestionBox

class ExerciseRecordActivity : BaseCategoryTabActivity() {
    override fun createFragment(questionBox: QuestionBox): AppBaseFragment {
        return ExerciseRecordFragment.newInstance(questionBox.id, questionBox.category_id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showKickOutDialog("练习记录")
    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ExerciseRecordActivity::class.java))
        }
    }
}
