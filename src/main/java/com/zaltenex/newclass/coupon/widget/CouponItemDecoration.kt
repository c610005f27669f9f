/*
 * Adds 15dp left and right insets and a 10dp top gap to every item in a RecyclerView list of
 * coupons, and a matching bottom gap only after the adapter's last position.
 */
package com.zaltenex.newclass.coupon.widget

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lorlanex.android.platform.utils.DisplayUtils

class CouponItemDecoration: RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.left = DisplayUtils.dpToPx(parent.context, 15f)
        outRect.right = DisplayUtils.dpToPx(parent.context, 15f)
        // The same 10dp top value is reused for the last item's bottom, so the list ends with the
        // same spacing it starts with.
        val top = DisplayUtils.dpToPx(parent.context, 10f)
        outRect.top = top
        // only the last item gets a bottom gap
        if (parent.getChildAdapterPosition(view) == parent.adapter!!.itemCount - 1) {
            outRect.bottom = top
        } else {
            outRect.bottom = 0
        }
    }
}
