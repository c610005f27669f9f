/*
 * A view holder for section rows that adds nothing to BaseNodeViewHolder; it passes the tree
 * adapter through.
 */
package com.lorlanex.android.tiku.ui.chapterexercise.widget

import android.view.View

import com.lorlanex.android.tiku.widgets.recyclertree.TreeViewAdapter

class SectionNodeViewHolder(itemView: View, adapter: TreeViewAdapter) :
        BaseNodeViewHolder(itemView, adapter)
