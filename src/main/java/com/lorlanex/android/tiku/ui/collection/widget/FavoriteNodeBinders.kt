/*
 * One abstract binder draws every row of the favourites tree from item_tree_chapter, and the three
 * subclasses differ only in their item type, 0, 1 or 2. provideViewHolder runs once per holder: it
 * wires the toggle view to the adapter and the whole row to the shared click listener. bindView
 * then fills the title, the count, the icon and the connector lines for each node it is given.
 */
package com.lorlanex.android.tiku.ui.collection.widget

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.data.favorite.CategoryFavoriteBean
import com.lorlanex.android.tiku.widgets.recyclertree.TreeNode
import com.lorlanex.android.tiku.widgets.recyclertree.TreeViewAdapter
import com.lorlanex.android.tiku.widgets.recyclertree.TreeViewBinder

/**
 * A row of a category's favourites tree at one depth: the node's name and how many questions are
 * favourited under it. The plus/minus opens or closes it; a tap on the row hands its
 * CategoryFavoriteBean (the row's tag) to the click listener.
 */
abstract class FavoriteNodeBinder(private val clickListener: View.OnClickListener) :
    TreeViewBinder<FavoriteNodeBinder.FavoriteNodeViewHolder>() {

    override fun getLayoutId(): Int = R.layout.item_tree_chapter

    override fun provideViewHolder(itemView: View): FavoriteNodeViewHolder {
        val holder = FavoriteNodeViewHolder(itemView)
        // The safe calls skip wiring when the layout has no toggle view, and skip the toggle when
        // the binder's adapter is not a TreeViewAdapter.
        holder.itemView.findViewById<View>(R.id.toggle_view)?.setOnClickListener {
            (adapter as? TreeViewAdapter)?.onToggle(holder)
        }
        holder.itemView.setOnClickListener(clickListener)
        return holder
    }

    override fun bindView(holder: FavoriteNodeViewHolder, position: Int, node: TreeNode<*>) {
        val bean = node.content as CategoryFavoriteBean
        // Set on every bind so the shared click listener gets the bean of the row that was tapped,
        // not the bean of the row the view last held.
        holder.itemView.tag = bean
        holder.titleView.text = bean.name
        // The count is the number of favourited question ids, so three ids show 3.
        holder.countView.text = bean.questionIds.size.toString()
        // Root rows hide the line above them; INVISIBLE keeps the space, so every row keeps the
        // same layout.
        holder.topLine.visibility = if (node.parent == null) View.INVISIBLE else View.VISIBLE
        val hasChildren = !bean.childrenList.isNullOrEmpty()
        // A node whose children list is null or empty shows no plus/minus.
        holder.middleImage.visibility = if (hasChildren) View.VISIBLE else View.INVISIBLE
        // The icon follows the node's state: minus when open, plus when closed.
        holder.middleImage.setImageResource(if (node.isExpand) R.mipmap.img_minus else R.mipmap.img_plus)
        holder.bottomLine.visibility = if (node.isExpand) View.VISIBLE else View.INVISIBLE
    }

    class FavoriteNodeViewHolder(itemView: View) : TreeViewBinder.ViewHolder(itemView) {
        /**
         * The !! makes a layout that lacks one of these ids fail when the holder is built rather
         * than later during binding.
         */
        val titleView: TextView = itemView.findViewById<TextView>(R.id.tv_title)!!
        val countView: TextView = itemView.findViewById<TextView>(R.id.total_error_count)!!
        val topLine: View = itemView.findViewById<View>(R.id.top_line)!!
        val bottomLine: View = itemView.findViewById<View>(R.id.bottom_line)!!
        val middleImage: ImageView = itemView.findViewById<ImageView>(R.id.middle_img)!!
    }
}

class FavoriteChapterNodeBinder(clickListener: View.OnClickListener) : FavoriteNodeBinder(clickListener) {
    /**
     * The item types 0, 1 and 2 select the chapter, section and knowledge binders, which share one
     * layout and one way of binding.
     */
    override fun getItemType(): Int = 0
}

class FavoriteSectionNodeBinder(clickListener: View.OnClickListener) : FavoriteNodeBinder(clickListener) {
    override fun getItemType(): Int = 1
}

class FavoriteKnowledgeNodeBinder(clickListener: View.OnClickListener) : FavoriteNodeBinder(clickListener) {
    override fun getItemType(): Int = 2
}
