/*
 * Holder for knowledge-point rows, inheriting all view lookups and click routing from
 * BaseNodeViewHolder.
 */
package com.lorlanex.android.tiku.ui.chapterexercise.widget

import android.view.View
import com.lorlanex.android.tiku.widgets.recyclertree.TreeViewAdapter

class KnowledgeNodeViewHolder(itemView: View, adapter: TreeViewAdapter) : BaseNodeViewHolder(itemView, adapter)
