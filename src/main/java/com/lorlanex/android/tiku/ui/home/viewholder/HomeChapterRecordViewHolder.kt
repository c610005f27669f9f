/*
 * Shows the user's latest chapter exercise records as swipeable pages under a tab layout, one page
 * per HomeChapterRecordModel with its label as the tab title. bindRecords installs a new
 * ChapterRecordAdapter and links the tabs to the pager. The page-change listener, registered once
 * in init, hands the model of each newly selected page to onPageSelectedCallback. refresh asks the
 * current adapter to rebuild its pages. Each page shows either an empty state with a button to the
 * chapter list, or the record's name, accuracy and progress with buttons to the chapter list or to
 * question selection.
 */
package com.lorlanex.android.tiku.ui.home.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.tiku.databinding.HomeItemChapterRecordBinding
import com.lorlanex.android.tiku.databinding.HomeItemVpChapterRecordBinding
import com.lorlanex.android.tiku.activity.CategoryChapterExerciseActivity
import com.lorlanex.android.tiku.ui.chapterexercise.model.ChapterExerciseParams
import com.lorlanex.android.tiku.ui.home.model.HomeChapterRecordModel
import com.lorlanex.android.tiku.ui.home.response.UserLastChapterExerciseRes
import com.lorlanex.android.tiku.activity.SelectQueNumForChapterExerciseActivity

class HomeChapterRecordViewHolder(private val binding: HomeItemVpChapterRecordBinding,
                                  private val onPageSelectedCallback: (HomeChapterRecordModel) -> Unit)
    : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // The models are read from whichever adapter is attached at selection time, so pages
            // installed by a later bindRecords report their own models. The cast relies on
            // bindRecords having set a ChapterRecordAdapter.
            override fun onPageSelected(position: Int) {
                val adapter = binding.viewPager.adapter as ChapterRecordAdapter
                val models = adapter.models
                onPageSelectedCallback(models[position])
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    fun bindRecords(records: List<HomeChapterRecordModel>) {
        val adapter = ChapterRecordAdapter(records)
        binding.viewPager.adapter = adapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    /**
     * Because getItemPosition returns POSITION_NONE, this makes the pager drop and re-create every
     * page, so changed model fields appear. It does nothing when no adapter has been bound yet.
     */
    fun refresh() {
        val adapter = binding.viewPager.adapter
        adapter?.notifyDataSetChanged()
    }

    inner class ChapterRecordAdapter(val models: List<HomeChapterRecordModel>)
        : PagerAdapter() {

        /**
         * Marking every existing page as gone is what lets notifyDataSetChanged re-run
         * instantiateItem for each position.
         */
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }

        override fun getCount(): Int {
            return models.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return models[position].label
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val context = container.context
            val itemBinding = HomeItemChapterRecordBinding.inflate(LayoutInflater.from(context))
            val model = models[position]
            val exerciseBean = model.lastExercise
            // A record without lastExercise shows the empty group and hides the details group. The
            // details group is set INVISIBLE, so it still takes up its space in the layout.
            if (exerciseBean == null) {
                itemBinding.group.visibility = View.INVISIBLE
                itemBinding.groupEmpty.visibility = View.VISIBLE
                itemBinding.emptyButton.setOnClickListener { v: View ->
                    CategoryChapterExerciseActivity.start(v.context, "章节练习")
                }
            } else {
                itemBinding.group.visibility = View.VISIBLE
                itemBinding.groupEmpty.visibility = View.INVISIBLE
                // The shown name is the most specific non-empty one: the knowledge name first,
                // then the section name, then the chapter name, which may itself be empty or null.
                if (!exerciseBean.knowledgeName.isNullOrEmpty()) {
                    itemBinding.chapterName.text = exerciseBean.knowledgeName
                } else if (!exerciseBean.sectionName.isNullOrEmpty()) {
                    itemBinding.chapterName.text = exerciseBean.sectionName
                } else {
                    itemBinding.chapterName.text = exerciseBean.chapterName
                }
                itemBinding.percent.text = "正确率：" + exerciseBean.rightPercent
                // Progress reads as done/total, for example 12/40.
                val progress = exerciseBean.doneTotal.toString() + "/" + exerciseBean.questionTotal
                itemBinding.ratio.text = "学习进度：$progress"
                itemBinding.categoryButton.setOnClickListener { v ->
                    CategoryChapterExerciseActivity.start(v.context, "章节练习")
                }
                // Builds a breadcrumb and picks the deepest non-empty level as the section. For
                // example, chapter Ch1, section S2 and an empty knowledge name give chapters "Ch1
                // > S2" and section "S2".
                itemBinding.selectButton.setOnClickListener { v ->
                    val realModel: UserLastChapterExerciseRes.DataBean = model.lastExercise
                    val objId = realModel.objId
                    val objType = realModel.objType
                    val chapters = StringBuilder(realModel.chapterName)
                    var section: String? = realModel.chapterName
                    if (!realModel.sectionName.isNullOrEmpty()) {
                        chapters.append(" > ").append(realModel.sectionName)
                        section = realModel.sectionName
                    }
                    if (!realModel.knowledgeName.isNullOrEmpty()) {
                        chapters.append(" > ").append(realModel.knowledgeName)
                        section = realModel.knowledgeName
                    }
                    // 2 once every question of the record has been done, otherwise 0
                    val exerciseType = if (realModel.doneTotal == realModel.questionTotal)
                        2
                    else
                        0
                    // The params object carries every id and name of the record to the next
                    // screen, alongside the separate arguments passed below.
                    val params = ChapterExerciseParams()
                    params.setObjId(objId)
                    params.setObjType(objType)
                    params.setChapterId(realModel.chapterId)
                    params.setChapterName(realModel.chapterName)
                    params.setSectionId(realModel.sectionId)
                    params.setSectionName(realModel.sectionName)
                    params.setKnowledgeId(realModel.knowledgeId)
                    params.setKnowledgeName(realModel.knowledgeName)
                    params.setBookId(realModel.bookId)
                    params.setBoxId(realModel.boxId)
                    SelectQueNumForChapterExerciseActivity.start(
                            v.context,
                            realModel.boxId,
                            realModel.bookId,
                            objId.toInt(),
                            objType,
                            exerciseType,
                            2,
                            section,
                            realModel.doneTotal,
                            realModel.questionTotal,
                            chapters.toString(),
                            params)
                }
            }
            // Every page gets a fixed 96dp height at full width. Its root view is returned as the
            // key that isViewFromObject matches by identity and destroyItem removes.
            val layoutParams = ViewPager.LayoutParams()
            layoutParams.height = DisplayUtils.dpToPx(96f)
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            container.addView(itemBinding.root, layoutParams)
            return itemBinding.root
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

    }

}
