/*
 * Gives every RecyclerView child the same bottom offset, so neighbouring items are split by a
 * fixed gap and the last item keeps it too.
 */
package com.lorlanex.android.tiku.ui.home

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorlanex.android.platform.utils.DisplayUtils

/**
 * Adds a 15 dp bottom gap under every item, converted to pixels for the current screen density.
 */
class BottomSpaceItemDecoration internal constructor() : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Left, top and right stay 0, and the dp value is converted again for each item on every
        // layout pass.
        outRect.set(0, 0, 0, DisplayUtils.dpToPx(15f))
    }
}
