/*
 * A RecyclerView row holder that shows one video's title, play count and cover, and opens the
 * article detail screen when the row is tapped. The constructor sizes the row and cover once and
 * installs a single click listener. bind() stores the video id and position as view tags, which
 * the listener reads back at click time, so bind must run with a non-null article before any
 * click.
 */
package com.lorlanex.android.examchannel.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lorlanex.android.examchannel.R
import com.lorlanex.android.examchannel.databinding.HomeMallItemVideoBinding
import com.lorlanex.android.examchannel.model.HomeMallVideo
import com.lorlanex.android.examchannel.utils.ECRouterUtils
import com.lorlanex.android.platform.utils.DisplayUtils

class HomeMallVideoItemViewHolder(
    private val binding: HomeMallItemVideoBinding,
    /*
     * 二级分类ID
     */private val secondCategoryId: Int
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Computed once in init and reused by every bind as the Glide target size.
     */
    private val coverHeight: Int
    private val coverWidth: Int

    init {
        val context = itemView.context
        coverWidth = DisplayUtils.a(context, 124f)
        coverHeight = DisplayUtils.a(context, 158f)

        // 设定item高
        val layoutParams = itemView.layoutParams
        // Set once per holder; recycled holders keep this height across binds.
        layoutParams.height = DisplayUtils.a(context, 206f)
        itemView.layoutParams = layoutParams

        // 设定cover高
        val coverLayoutParams = binding.ivVideoCover.layoutParams
        coverLayoutParams.height = coverHeight
        binding.ivVideoCover.layoutParams = coverLayoutParams
        //跳转详情页,传递二级分类 id
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Reads the tag set in bind; with no bind yet, the tag is null and the cast
                // throws.
                val articleId = v.getTag() as Long
                val position = v.getTag(R.id.tag_position) as Int
                ECRouterUtils.openArticleDetail(
                    v.context,
                    articleId,
                    false,
                    secondCategoryId,
                    0L,
                    2,
                    0,
                    "考试频道页",
                    null,
                    (position + 1).toString(),//当前展示的 position +1 ,即第一个 是1
                    null
                )
            }
        })
    }

    fun bind(article: HomeMallVideo?, position: Int) {
        // A null article returns early, so views and tags from any earlier bind stay in place.
        if (article == null) return
        binding.tvVideoTitle.text = article.titleValue
        binding.tvVideoPlayCount.text = article.getPlayCountValue().toString()

        // Loads the cover at the same width and height used for the cover's layout.
        Glide.with(binding.ivVideoCover)
            .load(article.getCoverImageText())
            .override(coverWidth, coverHeight)
            .e(R.drawable.ec_default_hqwx)
            .b(RoundedCorners(DisplayUtils.a(itemView.context, 4f)))
            .into(binding.ivVideoCover)

        // The click listener reads this back as the article id.
        itemView.tag = article.videoIdValue
        itemView.setTag(R.id.tag_position, position)
    }

}
