/*
 * Binds a chapter-tree node whose content is a ChapterKnowledgeNodeModel into a
 * SectionNodeViewHolder. It fills in the title, the finished/total text, the percent text and the
 * progress bar, then draws the connector lines and the plus/minus image from the node's expand and
 * last-sibling state. Rows whose model id equals selectedId get a label. setSelectedId only
 * changes the field, so rows show the new selection once they are rebound.
 */
package com.lorlanex.android.tiku.ui.chapterexercise.widget

import android.graphics.Typeface
import android.view.View

import com.android.tiku.selfstudy.R
import com.lorlanex.android.tiku.ui.chapterexercise.model.ChapterKnowledgeNodeModel
import com.lorlanex.android.tiku.widgets.recyclertree.TreeNode
import com.lorlanex.android.tiku.widgets.recyclertree.TreeViewAdapter
import com.lorlanex.android.tiku.widgets.recyclertree.TreeViewBinder

class SectionNodeBinder(private var selectedId: Long) :
        TreeViewBinder<SectionNodeViewHolder>() {

    fun setSelectedId(id: Long) {
        selectedId = id
    }

    override fun getLayoutId(): Int {
        return R.layout.chapter_exercise_item_tree_chapter
    }

    override fun provideViewHolder(itemView: View?): SectionNodeViewHolder {
        return SectionNodeViewHolder(itemView!!, adapter as TreeViewAdapter)
    }

    override fun bindView(holder: SectionNodeViewHolder?, position: Int, node: TreeNode<*>?) {
        val model = node!!.content as ChapterKnowledgeNodeModel
        holder?.apply {
            titleView.typeface = Typeface.DEFAULT
            titleView.text = model.name
            countRatioView.text = model.finishedCount.toString() + "/" + model.totalCount
            percentView.text = model.percent.toString() + "%"
            // Integer division truncates, so 3 finished of 7 gives 300 / 7 = 42. A zero total
            // yields 0 instead of dividing by zero. percentView shows model.percent separately, so
            // the text and the bar can differ.
            progressBar.progress = if (0 == model.totalCount) {
                0
            } else {
                model.finishedCount * 100 / model.totalCount
            }

            topLine.visibility = View.VISIBLE
            itemView.setBackgroundColor(0xfffafafa.toInt())
            bottomDivider.visibility = View.GONE

            if (node.isExpand()) {
                middleImage.setImageResource(R.mipmap.img_minus)

                // The bottom line is hidden only when this node is the last sibling and nothing
                // hangs below it, whether collapsed or expanded with no children. Otherwise it
                // stays visible to join the next row.
                if (node.childList.isEmpty() && node.isLast()) {
                    bottomLine.visibility = View.INVISIBLE
                } else {
                    bottomLine.visibility = View.VISIBLE
                }
            } else {
                bottomLine.visibility = if (node.isLast()) View.INVISIBLE else View.VISIBLE
                middleImage.setImageResource(R.mipmap.img_plus)
            }

            // Null clears the label, which a recycled holder may still carry from a selected row.
            arrowView.text = if (selectedId == model.id) {
                "继续"
            } else {
                null
            }
        }
    }

    override fun getItemType(): Int {
        return 1
    }
}
