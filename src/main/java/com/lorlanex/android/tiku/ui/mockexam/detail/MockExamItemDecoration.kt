/*
 * Sets the margins around each row of the mock exam list. The margins depend on the row's view
 * type and, for type-2 rows, on the row's place in its section, found through MockExamAdapter's
 * section lookups.
 */
package com.lorlanex.android.tiku.ui.mockexam.detail

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lorlanex.android.platform.utils.DisplayUtils

class MockExamItemDecoration internal constructor() : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // 15dp converted to pixels is the unit for every margin: sides always get one unit, tops
        // and bottoms get zero, one or two.
        val divider = DisplayUtils.dp2px(15F)
        // The cast ties this decoration to MockExamAdapter, whose section methods it needs.
        val adapter = parent.adapter as MockExamAdapter
        val position = parent.getChildAdapterPosition(view)
        val viewType = adapter.getItemViewType(position)
        // Only a type-1 row at adapter position 0 gets a doubled top margin and no bottom margin.
        if (position == 0 && viewType == 1) {
            outRect.set(divider, 2 * divider, divider, 0)
        } else if (viewType == 2) {
            // items of one section form a single block: top margin on its first item, bottom margin on its last
            val section = adapter.getSectionForPosition(position)
            // The adapter position of the section's first item.
            val sectionHeadPosition = adapter.getPositionForSection(section)
            // Last position of the section: a section at 4 with 3 items ends at 4 + 3 - 1 = 6.
            val sectionTailPosition = adapter.getSectionItemCount(section) + sectionHeadPosition - 1
            // A one-item section matches the head test first, so it gets a top margin but no
            // bottom margin.
            if (sectionHeadPosition == position) {
                // The section's first item opens the block with one unit on top.
                outRect.set(divider, divider, divider, 0)
            } else if (sectionTailPosition == position) {
                outRect.set(divider, 0, divider, divider)
            } else {
                // Middle items get side margins only, so the rows of the block touch.
                outRect.set(divider, 0, divider, 0)
            }
        } else {
            // Every other row type stands alone with one unit on all four sides.
            outRect.set(divider, divider, divider, divider)
        }
    }
}
