/*
 * Binds knowledge rows, with item type 2 and layout item_tree_knowledge. It reuses
 * ChapterNodeBinder's holder for its views and its row click. It draws no expand icon and removes
 * the toggle listener, so these rows react only to item clicks.
 */
package com.lorlanex.android.tiku.ui.wrong.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tiku.selfstudy.R;
import com.lorlanex.android.tiku.ui.wrong.model.WrongChapterTreeNodeModel;
import com.lorlanex.android.tiku.widgets.recyclertree.TreeNode;
import com.lorlanex.android.tiku.widgets.recyclertree.TreeViewBinder;

public class KnowledgeNodeBinder extends TreeViewBinder<KnowledgeNodeBinder.KnowledgeNodeViewHolder> {


    @Override
    public void bindView(KnowledgeNodeViewHolder holder, int position, TreeNode node) {
        WrongChapterTreeNodeModel model = (WrongChapterTreeNodeModel) node.getContent();
        holder.titleView.setText(model.getTitle());
        holder.errorCountView.setText(String.valueOf(model.getErrorCount()));

        holder.topLine.setVisibility(View.VISIBLE);
        // A node whose isLast() is true hides its bottom line so the connector stops there; all
        // other nodes show it.
        holder.bottomLine.setVisibility(node.isLast() ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public KnowledgeNodeViewHolder provideViewHolder(View itemView) {
        return new KnowledgeNodeViewHolder(itemView, getAdapter());
    }

    @Override
    public int getItemType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_tree_knowledge;
    }

    public static class KnowledgeNodeViewHolder extends ChapterNodeBinder.ChapterNodeViewHolder {

        public KnowledgeNodeViewHolder(View rootView, RecyclerView.Adapter adapter) {
            super(rootView, adapter);
            // Runs after the parent constructor has set the toggle listener, so it clears that
            // listener; the row-wide onItemClick listener stays.
            rootView.findViewById(R.id.toggle_view).setOnClickListener(null);
        }
    }

}
