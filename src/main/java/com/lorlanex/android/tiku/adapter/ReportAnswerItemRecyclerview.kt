/*
 * A RecyclerView that shows answer-card items in a six-column grid and takes part in theming.
 * setAnswerCards replaces the layout manager and adapter on each call, using the themed adapter
 * when asked. applyTheme makes the current adapter rebind every item so the items pick up the new
 * theme.
 */
package com.lorlanex.android.tiku.adapter

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlanex.android.tiku.adapter.viewholder.AnswerCardItemAdapter
import com.lorlanex.android.tiku.model.view.IAnswerCard
import com.lorlanex.android.tiku.theme.IThemable
import com.lorlanex.android.tiku.theme.ThemePlugin
import com.lorlanex.android.tiku.ui.exercise.answercard.AnswerCardItemThemeAdapter

class ReportAnswerItemRecyclerview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), IThemable {

    override fun applyTheme() {
        adapter?.notifyDataSetChanged()
    }

    override fun isThemeEnable(): Boolean = true

    override fun getThemePlugin(): ThemePlugin {
        return ThemePlugin.getInstance()
    }

    fun setAnswerCards(
        homeworkList: ArrayList<out IAnswerCard>,
        listener: AnswerCardItemAdapter.AnswerCardItemClickListener? = null,
        displayMode: Int = 2,
        useThemeAdapter: Boolean = false
    ) {
        // 每行 6 个答题卡条目
        layoutManager = GridLayoutManager(context, 6)
        // useThemeAdapter selects AnswerCardItemThemeAdapter. Both adapters get the same list and
        // displayMode, which defaults to 2.
        val adapter: AnswerCardItemAdapter = if (useThemeAdapter) {
            AnswerCardItemThemeAdapter(context, homeworkList,displayMode)
        } else {
            AnswerCardItemAdapter(context, homeworkList, displayMode)
        }
        adapter.setItemClickListener(listener)
        setAdapter(adapter)
    }
}
