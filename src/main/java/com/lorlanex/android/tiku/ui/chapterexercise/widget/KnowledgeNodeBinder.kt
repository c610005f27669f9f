/*
 * Binds knowledge-point nodes (item type 2) into the same row layout as chapters, styled as child
 * rows. These use a regular title, a lighter background, a fixed node icon instead of plus or
 * minus, and connector lines. The count, percent, progress and selectedId handling match
 * ChapterNodeBinder, including the zero-total guard.
 */
package com.lorlanex.android.tiku.ui.chapterexercise.widget

import android.graphics.Typeface
import android.view.View
import com.android.tiku.selfstudy.R
import com.lorlanex.android.tiku.ui.chapterexercise.model.ChapterKnowledgeNodeModel
import com.lorlanex.android.tiku.widgets.recyclertree.TreeNode
import com.lorlanex.android.tiku.widgets.recyclertree.TreeViewAdapter
import com.lorlanex.android.tiku.widgets.recyclertree.TreeViewBinder

class KnowledgeNodeBinder(var selectedId: Long) : TreeViewBinder<KnowledgeNodeViewHolder>() {

    override fun bindView(holder: KnowledgeNodeViewHolder?, position: Int, node: TreeNode<*>?) {
        val chapterKnowledgeNodeModel = node!!.content as ChapterKnowledgeNodeModel
        holder?.let {
            it.titleView.setTypeface(Typeface.DEFAULT)
            it.titleView.setText(chapterKnowledgeNodeModel.name)
            it.countRatioView.setText(chapterKnowledgeNodeModel.finishedCount.toString() + "/" + chapterKnowledgeNodeModel.totalCount)
            it.percentView.setText(chapterKnowledgeNodeModel.percent.toString() + "%")
            // Same truncating formula as for chapters: 5 of 7 gives 71, and a totalCount of 0
            // gives 0.
            val finish: Int = if (0 == chapterKnowledgeNodeModel.totalCount) 0 else chapterKnowledgeNodeModel.finishedCount * 100 / chapterKnowledgeNodeModel.totalCount
            it.progressBar.progress = finish
            it.itemView.setBackgroundColor(0xFFFAFAFA.toInt())
            // The top line always links the row to the node above. The bottom line is hidden on
            // the last node so the connector ends there.
            it.topLine.visibility = View.VISIBLE
            it.bottomLine.visibility = if (node.isLast) View.INVISIBLE else View.VISIBLE
            // Knowledge rows never show the divider; only collapsed chapter rows do.
            it.bottomDivider.visibility = View.GONE
            it.middleImage.setImageResource(R.mipmap.img_node_new)
            it.arrowView.setText(if (selectedId == chapterKnowledgeNodeModel.id) "继续" else null)
        }
    }

    override fun provideViewHolder(itemView: View?): KnowledgeNodeViewHolder {
        return KnowledgeNodeViewHolder(itemView!!, adapter as TreeViewAdapter)
    }

    override fun getItemType(): Int {
        // Type 2 keeps these rows apart from chapter rows, which use 0.
        return 2
    }

    override fun getLayoutId(): Int {
        // Shares the chapter layout, so every id that BaseNodeViewHolder looks up is present.
        return R.layout.chapter_exercise_item_tree_chapter
    }
}
