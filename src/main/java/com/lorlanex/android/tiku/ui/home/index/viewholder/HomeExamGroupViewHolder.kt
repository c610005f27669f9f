/*
 * bindModel rebuilds every card line from scratch and pairs each card with its state label in
 * stateViews. It then fills those labels through updateLocally. updateLocally reads only the
 * stored pairs and the clock, so calling it again later refreshes the countdowns without
 * rebuilding views or listeners.
 */
package com.lorlanex.android.tiku.ui.home.index.viewholder

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lorlanex.android.platform.widgets.SectionViewHolder
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.databinding.HomeItemExamGroupBinding
import com.lorlanex.android.tiku.ui.home.index.model.HomeClassifyExamModel
import com.lorlanex.android.tiku.ui.home.index.response.HomeExamCardBean
import com.lorlanex.android.tiku.ui.home.index.response.MockSubjectBean
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * The index's exam group row: one line per exam card of the category (0 the mock exam, 1 the
 * monthly test, 2 the weekly test) with its name, its state and a button. A mock exam the user
 * hasn't applied to offers the apply button; every other card's button hands its type to the
 * listener.
 */
class HomeExamGroupViewHolder(
    private val categoryId: Int,
    private val binding: HomeItemExamGroupBinding,
    private val listener: IHomeExamGroupBtnActionListener
) : SectionViewHolder(binding.root) {

    /** What the exam group's buttons ask of the screen. */
    interface IHomeExamGroupBtnActionListener {
        fun onExamGroupTypeClick(type: Int)

        fun onApplyMockExamClick(examBean: MockSubjectBean)
    }

    private var model: HomeClassifyExamModel? = null
    /**
     * Card and state-label pairs in line order, rebuilt on every bindModel and read by
     * updateLocally.
     */
    private val stateViews = ArrayList<Pair<HomeExamCardBean, TextView>>()

    override fun bind(itemModel: Any?) {
        if (itemModel is HomeClassifyExamModel) {
            bindModel(itemModel)
        }
    }

    fun bindModel(model: HomeClassifyExamModel) {
        this.model = model
        // The old lines and their pairs are dropped together; keeping either one would let
        // updateLocally write to labels from the previous model.
        binding.cardContainer.removeAllViews()
        stateViews.clear()
        val context = itemView.context
        // A null card list or a null card adds no line; an empty list leaves the container empty.
        model.examCards?.filterNotNull()?.forEach { card ->
            val line = LinearLayout(context)
            line.orientation = LinearLayout.HORIZONTAL
            line.gravity = Gravity.CENTER_VERTICAL
            val name = TextView(context)
            name.text = card.name
            // A width of 0 with weight 1 lets the name take whatever room is left after the state
            // label and the button.
            line.addView(name, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            val state = TextView(context)
            line.addView(state)
            val button = TextView(context)
            button.setPadding(24, 8, 24, 8)
            button.setTextColor(ContextCompat.getColor(context, R.color.theme_primary_color))
            button.setBackgroundResource(R.drawable.home_btn_study)
            val mockSubject = card.mockSubject
            // The apply button appears only for a type 0 card with applyStatus 0 and a mock
            // subject; a mock exam without its subject gets the other button instead.
            if (card.type == 0 && card.applyStatus == 0 && mockSubject != null) {
                button.text = "立即报名"
                button.setOnClickListener {
                    listener.onApplyMockExamClick(mockSubject)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            } else {
                // examStatus 1 chooses the first label and any other status the second; in either
                // case the tap reports card.type.
                button.text = if (card.examStatus == 1) "查看" else "进入"
                button.setOnClickListener {
                    listener.onExamGroupTypeClick(card.type)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
            line.addView(button)
            binding.cardContainer.addView(line)
            stateViews.add(Pair(card, state))
        }
        updateLocally()
    }

    /** Redraws each card's state (the time left before it starts) from the clock. */
    fun updateLocally() {
        val now = System.currentTimeMillis()
        for ((card, state) in stateViews) {
            // Order decides the state. Finished wins over the countdown. A started card shows
            // in-progress, or continue when an answer record is saved on the device, up to and
            // including endTime, and ended after that.
            state.text = when {
                card.examStatus == 1 -> "已完成"
                card.isNotStart -> "距开始" + formatLeft(card.startTime - now)
                now <= card.endTime -> if (card.isHasRecordLocal) "继续作答" else "进行中"
                else -> "已结束"
            }
            state.visibility = View.VISIBLE
        }
    }

    private fun formatLeft(millis: Long): String {
        // Integer division drops parts of a second. Example: 90061000 ms gives 90061 s, which is 1
        // day and 3661 s left over, shown as 1 day followed by 01:01:01; under a day only the
        // clock is shown.
        val seconds = millis / 1000
        val days = seconds / 86400
        val clock = String.format("%02d:%02d:%02d", seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60)
        return if (days > 0) "${days}天$clock" else clock
    }
}
