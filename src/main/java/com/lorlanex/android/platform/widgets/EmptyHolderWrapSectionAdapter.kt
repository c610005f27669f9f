/*
 * Extends SectionAdapter so that an empty list shows one placeholder row bound to emptyModel.
 * getItemCount reports at least one row, and getItemViewType returns ITEM_TYPE_EMPTY while mPairs
 * is empty. createViewHolder inflates the empty layout for that type, and onBindViewHolder binds
 * emptyModel to an EmptyViewHolder and the section item to any other holder.
 */
package com.lorlanex.android.platform.widgets

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorlanex.android.platform.model.EmptyModel
import com.lorlanex.android.platform.viewholder.EmptyViewHolder
import com.lorlanex.android.platform.widget.databinding.PlatformItemEmptyBinding

/**
 * 空数据处理SectionAdapter
 */
abstract class EmptyHolderWrapSectionAdapter: SectionAdapter() {

    var emptyModel = EmptyModel()

    override fun getItemCount(): Int {
        // With no sections, super returns 0 and this returns 1, which leaves room for the
        // placeholder row.
        return Math.max(super.getItemCount(), 1)
    }

    override fun getItemViewType(position: Int): Int {
        return if (this.mPairs.isEmpty()) {
            ITEM_TYPE_EMPTY
        } else {
            super.getItemViewType(position)
        }
    }

    fun createViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): SectionViewHolder? {
        if (viewType == ITEM_TYPE_EMPTY) {
            val binding = PlatformItemEmptyBinding.inflate(layoutInflater, parent, false)
            return EmptyViewHolder(binding.root)
        }
        // Any other view type yields null here.
        return null
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        if (holder is EmptyViewHolder) {
            holder.bind(emptyModel)
        } else {
            val item = getItem(position)
            // A null item leaves the holder unbound.
            if (item != null) {
                holder.bind(item)
            }
        }
    }

    companion object {
        const val ITEM_TYPE_EMPTY = 9999
    }
}
