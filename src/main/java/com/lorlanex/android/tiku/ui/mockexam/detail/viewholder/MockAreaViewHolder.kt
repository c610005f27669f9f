/*
 * Shows one area's full name and reports that area's id when the name is tapped. The click
 * listener is attached once in init, and each bind swaps in new text and a new id.
 */
package com.lorlanex.android.tiku.ui.mockexam.detail.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.lorlanex.android.tiku.data.mockexam.response.MockSysAreaRes
import com.lorlanex.android.tiku.databinding.MockItemAreaEditBinding

class MockAreaViewHolder(private val binding: MockItemAreaEditBinding, private val areaClickCallback: (Int) -> Unit) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.tvArea.setOnClickListener {
            areaClickCallback(it.tag as Int)
        }
    }

    fun bindArea(area: MockSysAreaRes.DataBean) {
        binding.tvArea.text = area.fullName
        // The listener in init casts this tag back to Int, so the area id must be stored here.
        binding.tvArea.tag = area.id
    }
}
