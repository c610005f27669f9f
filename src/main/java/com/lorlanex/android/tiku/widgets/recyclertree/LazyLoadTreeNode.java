/*
 * The one-argument constructor marks the children as already loaded (true), so only nodes built
 * with false still need a fetch; the flag changes only through setHasLoadChild.
 */
package com.lorlanex.android.tiku.widgets.recyclertree;

/**
 * A tree row whose children may be fetched when it is first opened: hasLoadChild stays false until
 * they are there.
 */
public class LazyLoadTreeNode<T> extends TreeNode<T> {

    private boolean hasLoadChild;

    public LazyLoadTreeNode(T content) {
        this(content, true);
    }

    public LazyLoadTreeNode(T content, boolean hasLoadChild) {
        super(content);
        this.hasLoadChild = hasLoadChild;
    }

    public boolean isHasLoadChild() {
        return hasLoadChild;
    }

    public void setHasLoadChild(boolean hasLoadChild) {
        this.hasLoadChild = hasLoadChild;
    }
}
