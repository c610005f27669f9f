/*
 * Binds a list of channel icons into the category icon view of the base holder, whose span count
 * is set to five once in init.
 */
package com.lorlanex.android.tiku.ui.home.course

import com.lorlanex.android.examchannel.databinding.HomeMallItemCategoryBinding
import com.lorlanex.android.examchannel.model.IChannelIcon
import com.lorlanex.android.examchannel.viewholder.HomeMallCategoryViewHolder

class IconViewHolder(private val binding: HomeMallItemCategoryBinding, private val secondCategoryId: Int) :
    HomeMallCategoryViewHolder(binding, secondCategoryId) {

    init {
        binding.categoryIconView.spanCount = 5
    }

    override fun bind(itemModel: Any?) {
        super.bind(itemModel)
        // The cast is unchecked: a non-list item throws ClassCastException, and element types are
        // not checked at runtime.
        val iconList = itemModel as List<IChannelIcon?>
        binding.categoryIconView.setData(iconList, 1)
        binding.categoryIconView.notifyDataChanged()
    }

}
