/*
 * Shows a horizontally scrolling grid of feature entries inside a home list cell, with a dot
 * indicator that follows the scroll position. The constructor sets up the inner RecyclerView only
 * once: it fixes the height to two rows plus one gap, then installs the layout manager, the
 * spacing decoration and the indicator. After that, each bindFeatures call only swaps the adapter.
 * A click on a feature's text passes the int stored in its tag to featureClickCallback.
 */
package com.lorlanex.android.tiku.ui.home.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.platform.widgets.GridAutofitLayoutManager
import com.lorlanex.android.tiku.databinding.HomeItemFeatureBinding
import com.lorlanex.android.tiku.databinding.HomeItemFeatureGroupBinding
import com.lorlanex.android.tiku.ui.home.model.HomeFeatureModel
import com.lorlanex.android.tiku.ui.home.widget.FeatureGridItemDecoration
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class HomeFeatureGroupViewHolder(
    private val binding: HomeItemFeatureGroupBinding,
    private val featureClickCallback: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    // item间距
    private val spaceItemDecoration = DisplayUtils.dp2px(7f)

    // item 高度
    private val itemHeight = DisplayUtils.dp2px(52f)

    // item 宽度
    private val itemWidth = (DisplayUtils.getScreenWidth(itemView.context)
            - 2 * DisplayUtils.dp2px(15f)
            - 2 * spaceItemDecoration) / 3

    /**
     * Worked example, in dp: on a 360dp-wide screen, itemWidth is (360 - 30 - 14) / 3 = 105. The
     * height set below is 52 * 2 + 7 = 111. All of these are pixel ints, so the division
     * truncates.
     */
    init {
        // 两行item和间距的高度
        val totalHeight = itemHeight * 2 + spaceItemDecoration
        // 将总高度设给ReyclerView
        binding.recycleView.layoutParams.apply {
            height = totalHeight
        }.let {
            // Assigning the params back is what makes the view request a new layout. Mutating the
            // existing object alone would not resize it.
            binding.recycleView.layoutParams = it
        }
        // 创建一个AutofitGridLayoutManager,让Android帮我们计算每一行显示几个item,并横向滚动
        val autofitGridLayoutManager = GridAutofitLayoutManager(
            itemView.context, itemHeight, RecyclerView.HORIZONTAL, false
        )
        // The layout manager gets itemHeight as its cell size, and the fixed height set above
        // bounds it.
        binding.recycleView.layoutManager = autofitGridLayoutManager
        // 设置item间距
        binding.recycleView.addItemDecoration(
            FeatureGridItemDecoration(
                3,
                itemWidth,
                itemHeight
            )
        )
        // 放一个 dot indicator, 展示横滚的位置
        binding.indicator.setupWithRecyclerView(binding.recycleView)
    }

    fun bindFeatures(features: List<HomeFeatureModel>) {
        // A fresh adapter on every bind discards the old cells. The layout manager, the decoration
        // and the indicator from init stay in place.
        binding.recycleView.adapter = FeatureAdapter(features)
    }

    inner class FeatureAdapter(private val features: List<HomeFeatureModel>) :
        RecyclerView.Adapter<FeatureAdapter.FeatureViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): FeatureViewHolder {
            val binding = HomeItemFeatureBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return FeatureViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return features.size
        }

        override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
            val data = features[position]
            // featureType serves both as the left drawable resource id and as the value reported
            // on click.
            holder.binding.text.setCompoundDrawablesWithIntrinsicBounds(data.featureType, 0, 0, 0)
            holder.binding.text.text = data.title
            // The click listener in FeatureViewHolder reads this back with a cast to Int.
            holder.binding.text.tag = data.featureType
            // 是否显示NewMark
            holder.binding.newMark.visibility = if (data.isVisible) View.VISIBLE else View.GONE
        }

        inner class FeatureViewHolder(val binding: HomeItemFeatureBinding) : RecyclerView.ViewHolder(binding.root) {
            init {
                // Every cell is forced to itemWidth by itemHeight, whatever the inflated layout
                // says. inflate with the parent supplies non-null params here.
                binding.root.layoutParams.apply {
                    width = itemWidth
                    height = itemHeight
                }.let {
                    binding.root.layoutParams = it
                }
                binding.text.setOnClickListener {
                    featureClickCallback.invoke(it.tag as Int)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }
    }
}
