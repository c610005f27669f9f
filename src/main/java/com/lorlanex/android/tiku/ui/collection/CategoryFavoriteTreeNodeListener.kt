/*
 * Tree listener for the favourites tree: a tap does nothing, and opening a lazy node marks it
 * loaded.
 */
package com.lorlanex.android.tiku.ui.collection

import androidx.recyclerview.widget.RecyclerView
import com.lorlanex.android.tiku.widgets.recyclertree.LazyLoadTreeNode
import com.lorlanex.android.tiku.widgets.recyclertree.TreeNode
import com.lorlanex.android.tiku.widgets.recyclertree.TreeViewAdapter

/**
 * The favourites tree comes whole from the server, so a node opened for the first time has its
 * children already: it is marked loaded.
 */
class CategoryFavoriteTreeNodeListener : TreeViewAdapter.OnTreeNodeListener {

    override fun onClick(node: TreeNode<*>, holder: RecyclerView.ViewHolder) {
    }

    override fun onToggle(isExpand: Boolean, node: TreeNode<*>, holder: RecyclerView.ViewHolder) {
        // Closing a node, or opening one that is not lazy, changes nothing; opening a node twice
        // only sets true again.
        if (isExpand && node is LazyLoadTreeNode<*>) {
            node.isHasLoadChild = true
        }
    }
}
