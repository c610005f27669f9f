/*
 * Binds section rows, with item type 1, the chapter layout item_tree_chapter and an unchanged
 * ChapterNodeViewHolder, so toggle and row clicks behave as they do for chapters. bindView differs
 * from the chapter version only in the top line, which is shown here, and the bottom line. The
 * bottom line depends on expansion, children and the isLast() position.
 */
package com.lorlanex.android.tiku.ui.wrong.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tiku.selfstudy.R;
import com.lorlanex.android.tiku.ui.wrong.model.WrongChapterTreeNodeModel;
import com.lorlanex.android.tiku.widgets.recyclertree.TreeNode;
import com.lorlanex.android.tiku.widgets.recyclertree.TreeViewBinder;

public class SectionNodeBinder extends TreeViewBinder<SectionNodeBinder.SectionNodeViewHolder> {

    @Override
    public void bindView(SectionNodeViewHolder holder, int position, TreeNode node) {
        WrongChapterTreeNodeModel model = (WrongChapterTreeNodeModel) node.getContent();
        holder.titleView.setText(model.getTitle());
        holder.errorCountView.setText(String.valueOf(model.getErrorCount()));

        holder.topLine.setVisibility(View.VISIBLE);
        if (node.isExpand()) {
            holder.middleImage.setImageResource(R.mipmap.img_minus);
            // When expanded, the bottom line is hidden only if there are no children and isLast()
            // is true. For example, an expanded section with two children keeps the line, and an
            // expanded last section with no children hides it.
            if (node.getChildList().isEmpty() && node.isLast()) {
                holder.bottomLine.setVisibility(View.INVISIBLE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
        } else {
            // When collapsed, this follows the knowledge-row rule: the line is hidden only when
            // isLast() is true.
            holder.bottomLine.setVisibility(node.isLast() ? View.INVISIBLE : View.VISIBLE);
            holder.middleImage.setImageResource(R.mipmap.img_plus);
        }
    }

    @Override
    public SectionNodeViewHolder provideViewHolder(View itemView) {
        return new SectionNodeViewHolder(itemView, getAdapter());
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_tree_chapter;
    }

    public static class SectionNodeViewHolder extends ChapterNodeBinder.ChapterNodeViewHolder {

        public SectionNodeViewHolder(View rootView, RecyclerView.Adapter adapter) {
            super(rootView, adapter);
        }
    }

}
