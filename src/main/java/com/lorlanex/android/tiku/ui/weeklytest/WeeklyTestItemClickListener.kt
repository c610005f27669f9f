/*
 * One listener is built per weekly test item, with that item's paper, view holder, model and
 * context; a click either shows a toast or opens the paper screen.
 */
package com.lorlanex.android.tiku.ui.weeklytest

import android.content.Context
import android.view.View

import com.lorlanex.android.platform.utils.ToastUtil
import com.lorlanex.android.tiku.model.PaperInfo
import com.lorlanex.android.tiku.ui.monthly.MonthlyWeeklyPaperActivity

/**
 * Click handler for a weekly test item; context must be non-null when a real paper id is present.
 */
internal class WeeklyTestItemClickListener(
    private val paperInfo: PaperInfo,
    private val holder: WeeklyTestItemViewHolder,
    private val model: WeeklyTestModel,
    private val context: Context?
) : View.OnClickListener {

    override fun onClick(view: View) {
        // An empty or "0" id means no paper exists yet, so only a toast is shown; any other id
        // must parse as a Long or the click throws.
        if (paperInfo.paperId.isEmpty() || paperInfo.paperId == "0") {
            // The toast takes its context from the holder's root view, not from the context field,
            // so this branch works even when that field is null.
            ToastUtil.showMessage(holder.binding.root.context, "暂无试题")
        } else {
            // Opens the paper with the fourth argument false, passing the model's category and the
            // "周周测" label.
            MonthlyWeeklyPaperActivity.start(context!!, paperInfo.paperId.toLong(), paperInfo.type, false, model.categoryId, "周周测")
        }
    }
}
