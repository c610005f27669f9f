/*
 * Binds the ranking list header: the visibility and text of the third label follow the ranking
 * type, and the fourth label is always filled from RankingBean.getSecondIndexLabel.
 */
package com.lorlanex.android.tiku.ui.rank.viewholder

import android.content.Context
import android.view.View
import com.lorlanex.android.platform.adapter.BaseViewHolder
import com.lorlanex.android.tiku.data.rank.RankingBean
import com.lorlanex.android.tiku.databinding.ItemRankingListTitleBinding
import com.lorlanex.android.tiku.ui.rank.model.RankingTitleModel

class RankingTitleViewHolder(val binding: ItemRankingListTitleBinding) :
    BaseViewHolder<RankingTitleModel>(binding.root) {

    override fun bindItemWithPosition(context: Context?, t: RankingTitleModel?, position: Int) {
        super.bindItemWithPosition(context, t, position)
        t?.let { item ->
            // ranking types 5, 6 and 1 have no third column
            if (item.type == 5 || item.type == 6
                || item.type == 1
            ) {
                // INVISIBLE keeps the label's width, so header columns stay aligned with item rows
                // that hide their first index for the same types.
                binding.tvThirdLabel.visibility = View.INVISIBLE
            } else {
                binding.tvThirdLabel.visibility = View.VISIBLE
                binding.tvThirdLabel.text = RankingBean.getFirstIndexLabel(t.type)
            }

            // This runs for every type, including those with a hidden third label. A null model
            // leaves both labels unchanged.
            binding.tvFourthLabel.text = RankingBean.getSecondIndexLabel(t.type)
        }

    }

}
