/*
 * Binds chapter-level tree nodes (item type 0) into the shared row layout. bindView reads the node
 * content as a ChapterKnowledgeNodeModel and fills in the title, counts, percent and progress. It
 * marks the row whose id matches selectedId. The icon and lines change depending on whether the
 * node is expanded. provideViewHolder wraps each row in a ChapterNodeViewHolder tied to this
 * binder's adapter.
 */
package com.lorlanex.android.tiku.ui.chapterexercise.widget

import android.graphics.Typeface
import android.view.View
import com.android.tiku.selfstudy.R
import com.lorlanex.android.tiku.ui.chapterexercise.model.ChapterKnowledgeNodeModel
import com.lorlanex.android.tiku.widgets.recyclertree.TreeNode
import com.lorlanex.android.tiku.widgets.recyclertree.TreeViewAdapter
import com.lorlanex.android.tiku.widgets.recyclertree.TreeViewBinder

/**
 * selectedId is mutable, but a new value only shows on rows that are bound after the change.
 */
class ChapterNodeBinder(var selectedId: Long) : TreeViewBinder<ChapterNodeViewHolder>() {

    override fun bindView(holder: ChapterNodeViewHolder?, position: Int, node: TreeNode<*>?) {
        // A null node throws, and content of any other type fails the cast.
        val chapterKnowledgeNodeModel = node!!.content as ChapterKnowledgeNodeModel
        holder?.let {
            it.titleView.setTypeface(Typeface.DEFAULT_BOLD)
            it.titleView.setText(chapterKnowledgeNodeModel.name)
            it.countRatioView.setText(chapterKnowledgeNodeModel.finishedCount.toString() + "/" + chapterKnowledgeNodeModel.totalCount)
            // The percent text comes from the model's percent field, while the bar is computed
            // from the counts, so the two can disagree.
            it.percentView.setText(chapterKnowledgeNodeModel.percent.toString() + "%")
            it.topLine.visibility = View.INVISIBLE
            // Integer division truncates: 3 finished of 8 gives 300 / 8 = 37. A totalCount of 0
            // gives 0 instead of dividing by zero.
            val finish: Int = if (0 == chapterKnowledgeNodeModel.totalCount) 0 else chapterKnowledgeNodeModel.finishedCount * 100 / chapterKnowledgeNodeModel.totalCount
            it.progressBar.progress = finish
            it.itemView.setBackgroundColor(0xFFFFFFFF.toInt())
            // Passing null clears the text, so a recycled row does not keep another row's marker.
            it.arrowView.setText(if (selectedId == chapterKnowledgeNodeModel.id) "继续" else null)
            // Expanded rows show the minus icon and a bottom line leading to their children, with
            // the divider hidden. Collapsed rows show the plus icon and the divider instead.
            if (node.isExpand) {
                it.middleImage.setImageResource(R.mipmap.img_minus) // 展开
                it.bottomLine.visibility = View.VISIBLE
                it.bottomDivider.visibility = View.GONE
            } else {
                it.middleImage.setImageResource(R.mipmap.img_plus)
                it.bottomLine.visibility = View.INVISIBLE
                it.bottomDivider.visibility = View.VISIBLE
            }
        }
    }

    override fun provideViewHolder(itemView: View?): ChapterNodeViewHolder {
        // The binder's adapter must be a TreeViewAdapter, or this cast throws.
        return ChapterNodeViewHolder(itemView!!, adapter as TreeViewAdapter)
    }

    override fun getItemType(): Int {
        return 0
    }

    override fun getLayoutId(): Int {
        return R.layout.chapter_exercise_item_tree_chapter
    }
}
