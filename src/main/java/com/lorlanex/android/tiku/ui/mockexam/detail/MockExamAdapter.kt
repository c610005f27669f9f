/*
 * Shows the mock-exam detail page as a sectioned list, building on the section-to-position
 * bookkeeping that SectionAdapter supplies through mPairs, getPositionForSection and
 * getSectionForPosition. onCreateViewHolder turns view types 1 to 6 into area, category, goods,
 * rank, award and explain holders. onBindViewHolder then picks a branch by holder class and casts
 * the item at that position to the type that holder expects. The two constructor callbacks go only
 * to area and category holders. Category rows can be refreshed in place: notifyCategoryChanged
 * posts the "mock_category" payload, and the payload overload rebinds just those rows.
 */
package com.lorlanex.android.tiku.ui.mockexam.detail

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velrono.data.server.entity.GoodsGroupDetailBean
import com.lorlanex.android.tiku.data.mockexam.bean.MockSubjectListDataBean
import com.lorlanex.android.tiku.data.mockexam.response.MockSysAreaRes
import com.lorlanex.android.tiku.databinding.MockItemAreaEditBinding
import com.lorlanex.android.tiku.databinding.MockItemAwardBinding
import com.lorlanex.android.tiku.databinding.MockItemCategoryBinding
import com.lorlanex.android.tiku.databinding.MockItemExplainBinding
import com.lorlanex.android.tiku.databinding.MockItemGoodsBinding
import com.lorlanex.android.tiku.databinding.MockItemRankGroupBinding
import com.lorlanex.android.tiku.ui.mockexam.detail.model.MockRankModel
import com.lorlanex.android.tiku.ui.mockexam.detail.viewholder.MockAreaViewHolder
import com.lorlanex.android.tiku.ui.mockexam.detail.viewholder.MockAwardInfoViewHolder
import com.lorlanex.android.tiku.ui.mockexam.detail.viewholder.MockCategoryViewHolder
import com.lorlanex.android.tiku.ui.mockexam.detail.viewholder.MockExplainInfoViewHolder
import com.lorlanex.android.tiku.ui.mockexam.detail.viewholder.MockGoodsViewHolder
import com.lorlanex.android.tiku.ui.mockexam.detail.viewholder.MockRankViewHolder
import com.lorlanex.android.tiku.widgets.SectionAdapter

class MockExamAdapter(
    private val applyCallback: ((MockSubjectListDataBean.MockSubjectListBean) -> Unit),
    private val areaClickCallback: ((Int) -> Unit)
) : SectionAdapter() {

    /**
     * Finds the first section whose type is 2, which matches view type 2 for category rows, and
     * stops there. It notifies a range that starts at that section's head position and is as long
     * as its list. The payload string makes the payload overload of onBindViewHolder rebind only
     * those rows.
     */
    fun notifyCategoryChanged() {
        for (section in 0 until mPairs.size) {
            // A null section type becomes -1, so it can never match the category type.
            val type: Int = mPairs[section].first ?: -1
            if (type == 2) {
                val sectionHeadPosition: Int = getPositionForSection(section)
                val items: List<*>? = mPairs[section].second as List<*>?
                notifyItemRangeChanged(sectionHeadPosition, items?.size ?: 0, "mock_category")
                break
            }
        }
    }

    /**
     * Returns 0 when the section's list is null; the section index goes straight into mPairs, so
     * it must be in range.
     */
    fun getSectionItemCount(section: Int): Int {
        val items: List<*>? = mPairs[section].second as List<*>?
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MockAreaViewHolder) {
            holder.bindArea(getItem(position) as MockSysAreaRes.DataBean)
        } else if (holder is MockCategoryViewHolder) {
            val section = this.getSectionForPosition(position)
            val sectionHeadPosition = this.getPositionForSection(section)
            // For example, a section headed at position 3 with 4 items ends at 6, so only rows 3
            // and 6 get a true first or last flag and can be drawn as the group's edges.
            val sectionTailPosition = sectionHeadPosition + this.getSectionItemCount(section) - 1

            holder.bindCategory(getItem(position) as MockSubjectListDataBean.MockSubjectListBean,
                sectionHeadPosition == position,
                sectionTailPosition == position)
        } else if (holder is MockAwardInfoViewHolder) {
            holder.bindAwardInfo(getItem(position) as String)
        } else if (holder is MockExplainInfoViewHolder) {
            holder.bindExplain(getItem(position) as String?)
        } else if (holder is MockGoodsViewHolder) {
            holder.bind(getItem(position) as GoodsGroupDetailBean)
        } else if (holder is MockRankViewHolder) {
            holder.bind(getItem(position) as MockRankModel)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> {
                val binding = MockItemAreaEditBinding.inflate(layoutInflater, parent, false)
                MockAreaViewHolder(binding, areaClickCallback)
            }
            2 -> {
                val binding = MockItemCategoryBinding.inflate(layoutInflater, parent, false)
                MockCategoryViewHolder(binding, applyCallback)
            }
            3 -> {
                val binding = MockItemGoodsBinding.inflate(layoutInflater, parent, false)
                MockGoodsViewHolder(binding)
            }
            4 -> {
                val binding = MockItemRankGroupBinding.inflate(layoutInflater, parent, false)
                MockRankViewHolder(binding)
            }
            5 -> {
                val binding = MockItemAwardBinding.inflate(layoutInflater, parent, false)
                return MockAwardInfoViewHolder(binding)
            }
            6 -> {
                val binding = MockItemExplainBinding.inflate(layoutInflater, parent, false)
                MockExplainInfoViewHolder(binding)
            }
            else -> super.createViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list asks for a full bind, so the two-argument overload handles it.
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position)
            return
        }
        // Only the first payload is read; any value other than "mock_category" leaves the holder
        // unchanged.
        val type = payloads[0] as String
        when {
            "mock_category" == type -> {
                val section = getSectionForPosition(position)
                val sectionHeadPosition = getPositionForSection(section)
                // Uses the same head-plus-count-minus-one arithmetic as the full bind, but reads
                // the list from mPairs directly and asserts that it is non-null.
                val sectionTailPosition = sectionHeadPosition + (mPairs[section].second as List<*>?)!!.size - 1
                val viewHolder: MockCategoryViewHolder = holder as MockCategoryViewHolder
                viewHolder.bindCategory(getItem(position) as MockSubjectListDataBean.MockSubjectListBean,
                    sectionHeadPosition == position,
                    sectionTailPosition == position)
            }
        }
    }
}
