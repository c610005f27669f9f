/*
 * Binds one ranking row: a medal or a rank number taken from the adapter position, the avatar
 * border and Glide-loaded image, a masked name, and one or two index columns chosen by the ranking
 * type. All data comes from RankingItemModel.bean. Each choice sets the same view properties on
 * every branch, so a recycled row does not keep its previous item's look.
 */
package com.lorlanex.android.tiku.ui.rank.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.lorlanex.android.platform.adapter.BaseViewHolder
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.databinding.ItemRankingListBinding
import com.lorlanex.android.tiku.ui.rank.model.RankingItemModel
import com.lorlanex.android.tiku.utils.StringUtils

class RankingItemViewHolder(private val binding: ItemRankingListBinding) :
    BaseViewHolder<RankingItemModel>(binding.root) {

    override fun bindItemWithPosition(context: Context?, t: RankingItemModel?, position: Int) {
        super.bindItemWithPosition(context, t, position)
        // A null model, or a model with a null bean, returns without touching any view, so the row
        // keeps whatever an earlier bind left in it.
        t?.let { item ->
            val rankingBean = item.bean
            rankingBean?.let { rankingData ->
                // the first three ranks (positions 2 to 4) show a medal instead of a number
                when (position) {
                    2 -> {
                        binding.tvRankingNo.text = null
                        binding.tvRankingNo.background =
                            ContextCompat.getDrawable(itemView.context, R.mipmap.mock_ic_rank_1)
                        binding.ivAvatar.setBorderColor(0xFFF8D54F.toInt())
                    }
                    3 -> {
                        binding.tvRankingNo.text = null
                        binding.tvRankingNo.background =
                            ContextCompat.getDrawable(itemView.context, R.mipmap.mock_ic_rank_2)
                        binding.ivAvatar.setBorderColor(0xFFAEB2B9.toInt())
                    }
                    4 -> {
                        binding.tvRankingNo.text = null
                        binding.tvRankingNo.background =
                            ContextCompat.getDrawable(itemView.context, R.mipmap.mock_ic_rank_3)
                        binding.ivAvatar.setBorderColor(0xFFEDB8A2.toInt())
                    }
                    else -> {
                        // The rank is position minus one, which matches the medal rows: position 5
                        // shows "4", just as position 2 carries the first medal.
                        binding.tvRankingNo.text = (position - 1).toString() + ""
                        // Clearing the background and border removes a medal that a recycled
                        // top-three row may still carry.
                        binding.tvRankingNo.background = null
                        binding.ivAvatar.setBorderColor(0)
                    }
                }


                // Placeholder and error both use the default avatar, so a null or failed headImg
                // still shows it. dontAnimate skips Glide's transition when a recycled view gets a
                // new image.
                Glide.with(itemView.context)
                    .load(rankingData.headImg)
                    .placeholder(R.mipmap.default_ic_avatar)
                    .error(R.mipmap.default_ic_avatar)
                    .dontAnimate()
                    .into(binding.ivAvatar)

                // TextUtils.isEmpty covers both null and "". The explicit empty string clears a
                // recycled row's name, and only non-empty names pass through
                // StringUtils.getSecretString.
                if (TextUtils.isEmpty(rankingData.name)) {
                    binding.tvName.text = ""
                } else {
                    binding.tvName.text = StringUtils.getSecretString(rankingData.name)
                }

                // ranking types 5, 6 and 1 show only a single index
                if (rankingData.type == 5 ||
                    rankingData.type == 6 ||
                    rankingData.type == 1
                ) {
                    // INVISIBLE rather than GONE keeps the first column's space, so the remaining
                    // column stays under its header. The title row hides its third label for the
                    // same three types.
                    binding.tvFirstIndex.visibility = View.INVISIBLE
                    binding.tvSecondIndex.visibility = View.VISIBLE
                    // Type 1 shows firstIndexText in the second column, while types 5 and 6 show
                    // getSecondIndexText(true) there.
                    if (rankingData.type == 1) {
                        binding.tvSecondIndex.text = rankingData.firstIndexText
                    } else {
                        binding.tvSecondIndex.text = rankingData.getSecondIndexText(true)
                    }
                } else {
                    binding.tvFirstIndex.visibility = View.VISIBLE
                    binding.tvSecondIndex.visibility = View.VISIBLE
                    binding.tvFirstIndex.text = rankingData.firstIndexText
                    binding.tvSecondIndex.text = rankingData.getSecondIndexText(true)
                }
            }
        }
    }
}
