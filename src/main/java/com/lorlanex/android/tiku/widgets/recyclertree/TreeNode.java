/*
 * Nodes link both ways: setChildList stores the given list and points each child's parent at this
 * node, and getDepth and isLast walk back up those parent links. Expansion is a plain flag that
 * changes nothing on the children themselves.
 */
package com.lorlanex.android.tiku.widgets.recyclertree;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a tree list (a chapter, section or knowledge point): its content, its children and
 * whether they are shown. Its depth in the tree picks the binder that draws it.
 */
public class TreeNode<T> {

    private final T content;
    private TreeNode<?> parent;
    /**
     * Starts as an empty list; getChildList returns this same list object, not a copy.
     */
    private List<TreeNode<T>> childList = new ArrayList<>();
    private boolean isExpand;

    public TreeNode(T content) {
        this.content = content;
    }

    public T getContent() {
        return content;
    }

    public TreeNode<?> getParent() {
        return parent;
    }

    public void setParent(TreeNode<?> parent) {
        this.parent = parent;
    }

    public List<TreeNode<T>> getChildList() {
        return childList;
    }

    /** The children, each taking this node as its parent. */
    @SuppressWarnings("unchecked")
    public void setChildList(List<? extends TreeNode<?>> childList) {
        // The given list itself is stored, not a copy, so later changes to that list change this
        // node's children.
        this.childList = (List<TreeNode<T>>) (List<?>) childList;
        for (TreeNode<?> child : childList) {
            child.setParent(this);
        }
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    /** 0 for a root, one more for each level below. */
    public int getDepth() {
        // A recursive walk up the parents: the child of a root's child has depth 2.
        return parent == null ? 0 : parent.getDepth() + 1;
    }

    /** Whether this is its parent's last child (a root is not). */
    public boolean isLast() {
        if (parent == null) {
            return false;
        }
        List<? extends TreeNode<?>> siblings = parent.getChildList();
        // Compared by identity (==), so a different node with equal content does not count as the
        // last one.
        return !siblings.isEmpty() && siblings.get(siblings.size() - 1) == this;
    }
}
