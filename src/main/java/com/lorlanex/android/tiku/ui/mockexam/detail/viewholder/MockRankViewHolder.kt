/*
 * Shows a ranking card in the list: one ViewPager page per category with a tab strip, plus a
 * "more" button that opens the rank detail screen. bind builds a new page adapter from the model's
 * data and links the tabs to it. bind also stores the activity id in the button's tag, which the
 * single click listener set in init reads. Each page shows up to the top three entries of its
 * category, or an empty message when the category has none.
 */
package com.lorlanex.android.tiku.ui.mockexam.detail.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.android.tiku.selfstudy.R
import com.lorlanex.android.tiku.data.mockexam.response.MockRankingListRes
import com.lorlanex.android.tiku.databinding.MockItemRankBinding
import com.lorlanex.android.tiku.databinding.MockItemRankGroupBinding
import com.lorlanex.android.tiku.ui.mockexam.detail.model.MockRankModel
import com.lorlanex.android.tiku.ui.mockexam.rank.MockExamRankDetailActivity

class MockRankViewHolder(
    private val binding: MockItemRankGroupBinding
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.more.setOnClickListener {
            // The id comes from the tag written in bind, so this one listener always opens the
            // currently bound activity.
            val id = it.tag as Long
            MockExamRankDetailActivity.start(
                binding.more.context,
                id
            )
        }
    }

    fun bind(mockRankModel: MockRankModel) {
        // A new adapter is created on each bind, so pages always reflect the current model's data.
        binding.viewPager.adapter =
            RankingPageAdapter(
                mockRankModel.data
            )
        // This runs after the adapter is assigned, so the tabs are built from the adapter's pages
        // and titles.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.more.tag = mockRankModel.mockActivityId
    }

    class RankingPageAdapter(
        private val dataList: List<MockRankingListRes.DataBean>
    ) : PagerAdapter() {
        override fun getCount(): Int = dataList.size

        /**
         * Inflates one page and fills its top-three rows. The page adds its root to the container
         * itself and returns that view as the key object, which isViewFromObject and destroyItem
         * rely on.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val binding = MockItemRankBinding.inflate(LayoutInflater.from(container.context))
            val dataBean = dataList[position]
            val items = dataBean.mockRankingList

            // An empty or null list shows the empty text; the content is made INVISIBLE rather
            // than GONE, so it keeps its space.
            if (items.isNullOrEmpty()) {
                binding.emptyText.visibility = View.VISIBLE
                binding.rankContent.visibility = View.INVISIBLE
            } else {
                binding.emptyText.visibility = View.GONE
                binding.rankContent.visibility = View.VISIBLE
                // The rows start in the one-entry state and are then revealed by size. Two entries
                // show rank2 and keep rankEmpty; three or more hide rankEmpty and show rank3.
                // Entries past the third are not shown.
                binding.rank2.visibility = View.GONE
                binding.rank3.visibility = View.GONE
                binding.rankEmpty.visibility = View.VISIBLE

                val rankingListBean0 = dataBean.mockRankingList[0]
                binding.nickName1.text = rankingListBean0.userName
                binding.score1.text = rankingListBean0.score

                if (dataBean.mockRankingList.size > 1) {
                    binding.rank2.visibility = View.VISIBLE
                    val rankingListBean1 = dataBean.mockRankingList[1]
                    binding.nickName2.text = rankingListBean1.userName
                    binding.score2.text = rankingListBean1.score
                }

                if (dataBean.mockRankingList.size > 2) {
                    binding.rankEmpty.visibility = View.GONE
                    binding.rank3.visibility = View.VISIBLE
                    val rankingListBean2 = dataBean.mockRankingList[2]
                    binding.nickName3.text = rankingListBean2.userName
                    binding.score3.text = rankingListBean2.score
                }
            }

            // Each page gets a fixed height from a dimension resource and matches the pager's
            // width.
            val params = ViewPager.LayoutParams()
            params.height = container.context.resources.getDimensionPixelSize(R.dimen.mock_rank_height)
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            container.addView(binding.root, params)
            return binding.root
        }

        /**
         * The key returned by instantiateItem is the page view itself, so a plain identity check
         * is enough.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        /**
         * POSITION_NONE makes the ViewPager destroy and rebuild every page on a data change
         * instead of keeping stale ones.
         */
        override fun getItemPosition(obj: Any): Int {
            return POSITION_NONE
        }

        /**
         * Tab titles come from each category's name, via setupWithViewPager.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return dataList[position].categoryName
        }
    }
}
