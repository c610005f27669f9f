/*
 * Gives RecyclerView item offsets for the document list of MaterialPackageDetailActivity, choosing
 * each row's rect from its adapter position.
 */
package com.lorlanex.android.tiku.ui.material

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorlanex.android.platform.utils.DisplayUtils

/**
 * Every item gets a 15f horizontal margin; the first item also gets one on top and the last one
 * below.
 */
internal class MaterialPackageItemDecoration : RecyclerView.ItemDecoration(){
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Compared against the adapter's current item count. With three items, position 0 gets a
        // top margin, 1 gets none and 2 gets a bottom margin.
        val pos = parent.getChildAdapterPosition(view)
        val margin = DisplayUtils.a(15f)
        when {
            // Checked before the first-item case, so a single-item list gets only the bottom
            // margin, not the top one.
            pos == parent.adapter!!.itemCount - 1 -> {
                outRect.set(margin, 0, margin, margin)
            }
            pos == 0 -> {
                outRect.set(margin, margin, margin, 0)
            }
            else -> {
                outRect.set(margin, 0, margin, 0)
            }
        }
    }
}
