/*
 * Shows a row of banner images in a looping pager inside a recycler list. bindBanners pads the
 * banner list with copies at both ends, wraps it in a new BannerAdapter, and attaches the
 * indicator to the pager. The adapter builds one rounded, Glide-loaded image per page. Tapping an
 * image calls Banner.jumpByBanner with that banner and the position from toRealPosition plus one.
 */
package com.lorlanex.android.tiku.ui.home.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.android.tiku.selfstudy.R
import com.bumptech.glide.Glide
import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.platform.widgets.RoundedCornersTransformation
import com.lorlanex.android.platform.widgets.viewpager.LoopPagerAdapter
import com.lorlanex.android.tiku.databinding.HomeItemBannerBinding
import com.lorlanex.android.tiku.model.Banner

class HomeBannerViewHolder(private val binding: HomeItemBannerBinding)
    : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.viewPager.setChangeDelay(3000)
        binding.viewPager.pageMargin = DisplayUtils.dp2px(itemView.context, 8f)
    }

    /**
     * The list passed in is changed in place. With more than one banner, [A, B, C] becomes [C, A,
     * B, C, A]; banners[1] is read after the first insert, so it is the original first item. A
     * list with one banner or none is used as is.
     */
    fun bindBanners(banners: MutableList<Banner?>) {
        if (banners.size > 1) {
            // copies of the last and the first banner at both ends let the pager loop
            banners.add(0, banners.last())
            banners.add(banners[1])
        }
        val adapter = BannerAdapter(itemView.context, banners)
        binding.viewPager.adapter = adapter
        binding.indicator.setViewPager(binding.viewPager)
    }

    inner class BannerAdapter(context: Context, data: List<Banner?>) : LoopPagerAdapter<Banner?>(context, data, null) {
        private val cornerRadius = DisplayUtils.dpToPx(5f)

        /**
         * Each page is a plain ImageView added to the container at full width and a fixed 100dp
         * height. The same view is returned as the page key, which isViewFromObject compares by
         * identity and destroyItem removes from the container.
         */
        override fun onInstantiateItem(container: ViewGroup, position: Int, data: Banner?): Any {
            val context = container.context
            val imageView = ImageView(context)
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            val layoutParams = ViewPager.LayoutParams()
            layoutParams.height = DisplayUtils.dpToPx(100f)
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            container.addView(imageView, layoutParams)
            Glide.with(context)
                    .load(data?.path)
                    .bitmapTransform(RoundedCornersTransformation(container.context, cornerRadius, 0))
                    .placeholder(R.mipmap.banner_default)
                    .into(imageView)
            // The click reuses the position and banner captured when this page was created, so the
            // reported position belongs to that page.
            imageView.setOnClickListener { v: View? ->
                val realPos = toRealPosition(position) + 1
                Banner.jumpByBanner(context, data, "首页", "轮播图", "$realPos")
            }
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }
    }

}
