/*
 * Flattens a tree of TreeNode objects into the list a RecyclerView shows. The shown list always
 * holds the roots plus the descendants of every node whose isExpand is true, in depth-first order.
 * A row's view type is its node's depth, and onCreateViewHolder and onBindViewHolder pick the
 * TreeViewBinder whose getItemType equals that depth, so the binders must cover every depth that
 * can appear. Binder views call onItemClick and onToggle on this adapter, which edits shown in
 * place and sends the matching range notifications before passing the event to the listener.
 */
package com.lorlanex.android.tiku.widgets.recyclertree;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A tree as a list: the roots, and below each opened node its children, each row drawn by the
 * binder of its depth. Toggling a row opens or closes it; a tap on a row goes to the listener.
 */
public class TreeViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnTreeNodeListener {
        /** A tap on the row of node. */
        void onClick(TreeNode<?> node, RecyclerView.ViewHolder holder);

        /** node was opened (isExpand) or closed; a lazy node not loaded yet gets its children here. */
        void onToggle(boolean isExpand, TreeNode<?> node, RecyclerView.ViewHolder holder);
    }

    private final List<TreeNode<?>> shown = new ArrayList<>();
    private final List<? extends TreeViewBinder<?>> binders;
    private OnTreeNodeListener listener;

    public TreeViewAdapter(List<? extends TreeNode<?>> roots, List<? extends TreeViewBinder<?>> binders) {
        this.binders = binders;
        // Every binder is given this adapter while the adapter is being built, before any row is
        // created or bound.
        for (TreeViewBinder<?> binder : binders) {
            binder.setAdapter(this);
        }
        for (TreeNode<?> root : roots) {
            shown.add(root);
            // Starting at shown.size() puts the root's open subtree right after the root, so rows
            // stay in depth-first order across all roots.
            addOpened(root, shown.size());
        }
    }

    public void setOnTreeNodeListener(OnTreeNodeListener listener) {
        this.listener = listener;
    }

    /** Puts the shown descendants of an opened node at index; returns how many. */
    private int addOpened(TreeNode<?> node, int index) {
        if (!node.isExpand()) {
            return 0;
        }
        int added = 0;
        for (TreeNode<?> child : node.getChildList()) {
            // Links each listed child back to the node it was listed under.
            child.setParent(node);
            shown.add(index + added, child);
            added++;
            // The recursion inserts a child's open subtree right after the child and counts those
            // rows in added. For an open node with children A (open, one child A1) and B, the rows
            // become A, A1, B and the call returns 3.
            added += addOpened(child, index + added);
        }
        return added;
    }

    private TreeViewBinder binderFor(int itemType) {
        for (TreeViewBinder<?> binder : binders) {
            if (binder.getItemType() == itemType) {
                return binder;
            }
        }
        // This is reached during view creation when a depth has no binder, for example a third
        // level with binders only for types 0 and 1.
        throw new IllegalStateException("no binder for item type " + itemType);
    }

    @Override
    public int getItemViewType(int position) {
        return shown.get(position).getDepth();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TreeViewBinder binder = binderFor(viewType);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(binder.getLayoutId(), parent, false);
        return binder.provideViewHolder(itemView);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The binder is found by the holder's view type, which is the depth of the row the holder
        // was made for.
        binderFor(holder.getItemViewType()).bindView((TreeViewBinder.ViewHolder) holder, position, shown.get(position));
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    /** The tap on a row, handed to the listener. */
    public void onItemClick(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        // getAdapterPosition returns NO_POSITION for a row that is being removed or not yet laid
        // out, so such taps are dropped.
        if (position != RecyclerView.NO_POSITION && listener != null) {
            listener.onClick(shown.get(position), holder);
        }
    }

    /** Opens a closed row, showing its children, or closes an open one, hiding all below it. */
    public void onToggle(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        TreeNode<?> node = shown.get(position);
        if (node.isExpand()) {
            int depth = node.getDepth();
            int end = position + 1;
            // Rows after the node with a greater depth are its visible descendants, and the first
            // row at the same or a lesser depth ends the range. For a node at position 2 with
            // depth 1 and rows below at depths 2, 3, 2, 1, end stops at 6 and three rows are
            // removed.
            while (end < shown.size() && shown.get(end).getDepth() > depth) {
                end++;
            }
            shown.subList(position + 1, end).clear();
            // Children keep their own isExpand, so reopening this node shows again any subtree
            // that was open inside it.
            node.setExpand(false);
            notifyItemRangeRemoved(position + 1, end - position - 1);
        } else {
            // The flag must be set before addOpened, which returns 0 for a closed node.
            node.setExpand(true);
            notifyItemRangeInserted(position + 1, addOpened(node, position + 1));
        }
        // Rebinds the toggled row so its binder can draw the new open or closed state.
        notifyItemChanged(position);
        if (listener != null) {
            // The listener is called after the rows and notifications are done, and it receives
            // the node's new isExpand.
            listener.onToggle(node.isExpand(), node, holder);
        }
    }
}
