/*
 * Reads the message bubble from MsgPopBeanManager's current value on every bind, whatever the item
 * is. It then fills the paper lines from the HomeEntranceExamModel, which it keeps for the button.
 * Both click handlers are set once in init, and the button reads the kept model at tap time, so it
 * acts on the last bound paper.
 */
package com.lorlanex.android.tiku.ui.home.index.viewholder

import android.app.Activity
import android.view.View
import com.lorlanex.android.platform.widgets.SectionViewHolder
import com.lorlanex.android.tiku.activity.PaperBriefActivity
import com.lorlanex.android.tiku.databinding.HomeItemEntranceExamBinding
import com.lorlanex.android.tiku.msgcenter.MessageCenterActivity
import com.lorlanex.android.tiku.ui.home.index.model.HomeEntranceExamModel
import com.lorlanex.android.tiku.ui.home.index.model.MsgPopBeanManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * The index's entrance row: the first unread message MsgPopBeanManager holds, as a bubble that
 * opens the message center, and the category's entrance test paper, whose button opens the
 * paper's brief.
 */
class HomeEntranceViewHolder(
    private val binding: HomeItemEntranceExamBinding,
    private val categoryId: Int
) : SectionViewHolder(binding.root) {

    /**
     * Null until the first HomeEntranceExamModel is bound; a tap before then only records the
     * tracking call.
     */
    private var model: HomeEntranceExamModel? = null

    init {
        binding.tvMsgPop.setOnClickListener {
            MessageCenterActivity.start(it.context)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.btnEntrance.setOnClickListener {
            val paper = model?.paper
            // The brief needs an Activity; when the view's context is not one, the start is
            // skipped without notice.
            val activity = it.context as? Activity
            if (paper != null && activity != null) {
                // The last argument is true when the paper already carries an exercise record.
                PaperBriefActivity.start(activity, paper, false, "入学测试", paper.exerciseRecord != null)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun bind(itemModel: Any?) {
        // Picks the first non-null message that is not marked readed; a null value, or a list in
        // which every message is read, hides the bubble.
        val message = MsgPopBeanManager.getInstance().beans.value?.firstOrNull { it != null && !it.readed }
        binding.tvMsgPop.visibility = if (message == null) View.GONE else View.VISIBLE
        binding.tvMsgPop.text = message?.title
        // Items of another type change only the bubble and leave the paper lines and the kept
        // model as they were.
        if (itemModel is HomeEntranceExamModel) {
            model = itemModel
            val paper = itemModel.paper
            // One visibility value covers the title, the count and the button, so a null paper
            // hides all three together.
            val paperVisibility = if (paper == null) View.GONE else View.VISIBLE
            binding.tvPaperTitle.visibility = paperVisibility
            binding.tvPaperTotal.visibility = paperVisibility
            binding.btnEntrance.visibility = paperVisibility
            if (paper != null) {
                binding.tvPaperTitle.text = paper.title
                binding.tvPaperTotal.text = "共${paper.total}题"
            }
        }
    }
}
