/*
 * Sets the spacing around items in a RecyclerView backed by HomeAdapter. Each item starts with
 * 16dp left and right insets, and its view type then decides the top and side offsets. Some rules
 * read shared state, the gift model and the stored sale bean, so an empty block collapses its gap;
 * these values only take effect on the next layout pass. Section rules ask the adapter where a
 * section starts and how many items it holds. The last item always ends with a 16dp bottom inset.
 */
package com.lorlanex.android.tiku.ui.home.index

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.velrono.data.server.wechatsale.entity.ISaleBean
import com.lorlanex.android.examchannel.model.GiftModelManager
import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.tiku.ui.home.index.model.WeChatSaleBeanManager

class HomeMallItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Other adapters get no offsets, because RecyclerView hands in a zeroed rect.
        if (parent.adapter == null || parent.adapter !is HomeAdapter) {
            return
        }
        val adapter = parent.adapter as HomeAdapter
        val position = parent.getChildAdapterPosition(view)
        val type = parent.adapter!!.getItemViewType(position)
        // 16dp is the base unit, reused for side insets, most top gaps and the final bottom gap.
        val leftPadding: Int = DisplayUtils.dpToPx(parent.context, 16f)
        val rightPadding: Int = leftPadding
        // 设置左右padding
        outRect.left = leftPadding
        outRect.right = rightPadding
        // Type 8 gets a top gap only while GiftModelManager holds a gift model.
        if (type == 8) {
            val manager = GiftModelManager.getInstance()
            if (manager.giftModel == null) {
                outRect.top = 0
                outRect.bottom = 0
            } else {
                outRect.top = leftPadding
                outRect.bottom = 0
            }
        } else if (type == 1) {
            outRect.set(0, 0, 0, 0)
        } else if (type == 4) {
            // Indexed assignment calls Rect.set(left, top, right, bottom): zero sides, a 24dp top
            // and a zero bottom.
            outRect[0, DisplayUtils.dpToPx(parent.context, 24f), 0] = 0
        } else if (type == 3) {
            // Type 3 gets a 24dp top when the adapter has a type 2 section, otherwise 16dp, and
            // keeps the 16dp sides.
            val topPadding: Int =
                if (adapter.hasSectionType(2)) DisplayUtils.dpToPx(
                    parent.context,
                    24f
                ) else leftPadding
            outRect[leftPadding, topPadding, rightPadding] = 0
        } else if (type == 10) {
            val sectionIndex: Int = adapter.getSectionForPosition(position)
            val offset: Int = adapter.getPositionForSection(sectionIndex)
            // Only the first item of a type 10 section gets an 18dp top; all type 10 items lose
            // their side insets.
            if (adapter.isSectionFirst(position)) {
                outRect[0, DisplayUtils.dpToPx(parent.context, 18f), 0] = 0
            } else {
                outRect[0, 0, 0] = 0
            }
        } else if (type == 11) {
            val sectionIndex: Int = adapter.getSectionForPosition(position)
            val offset: Int = adapter.getPositionForSection(sectionIndex)
            val countOfSection: Int = adapter.getSectionItemCount(sectionIndex)
            // For a section starting at position 5 with 3 items, last is 7: position 5 gets a 32dp
            // top, 7 a 16dp bottom and 6 nothing. A one-item section matches the first branch, so
            // it gets no bottom gap.
            val last = offset + countOfSection - 1
            if (offset == position) {
                outRect.top = leftPadding * 2
                outRect.bottom = 0
            } else if (position == last) {
                outRect.top = 0
                outRect.bottom = leftPadding
            } else {
                outRect.top = 0
                outRect.bottom = 0
            }
        } else if (type == 2) {
            outRect.bottom = 0
        } else if (type == 9) {
            // Type 9 gets a top gap only while a sale bean is stored.
            val saleBean: ISaleBean? = WeChatSaleBeanManager.getInstance().saleBean.value
            if (saleBean != null) {
                outRect.top = leftPadding
            } else {
                outRect.top = 0
            }
        } else {
            outRect.top = leftPadding
        }

        // 最后一个item，底部padding
        if (position == parent.adapter!!.itemCount - 1) {
            outRect.bottom = leftPadding
        }
    }
}
