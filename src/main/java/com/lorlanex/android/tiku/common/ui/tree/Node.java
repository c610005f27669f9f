/*
 * Holds a tree node's fixed id, parent id, sort key and payload, plus a parent link, a child list
 * and an expand flag that change after creation. Only classes in this package can set the parent,
 * so TreeHelper does the linking. Level and visibility are worked out each call by walking parent
 * links, so each costs one step per ancestor.
 */
package com.lorlanex.android.tiku.common.ui.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the chapter tree that TreeHelper builds from a model's annotated fields; getObj() is
 * the model's payload (its TreeNodeChapter field).
 */
public class Node {
    private final int id;
    private final int pId;
    private final int sort;
    private final Object obj;
    private Node parent;
    /**
     * Filled by TreeHelper through getChildren(), which returns this same list, not a copy.
     */
    private final List<Node> children = new ArrayList<>();
    private boolean expand;

    public Node(int id, int pId, int sort, Object obj) {
        this.id = id;
        this.pId = pId;
        this.sort = sort;
        this.obj = obj;
    }

    public int getId() {
        return id;
    }

    public int getpId() {
        return pId;
    }

    public int getSort() {
        return sort;
    }

    public Object getObj() {
        return obj;
    }

    public Node getParent() {
        return parent;
    }

    void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /** 0 for a root, one more for each ancestor. */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isExpand() {
        return expand;
    }

    /** Collapsing a node also collapses its children. */
    public void setExpand(boolean expand) {
        // Expanding leaves the children as they are, so reopening a node shows them closed.
        // Collapse A and then expand A, and A's once-expanded child B stays closed.
        this.expand = expand;
        if (!expand) {
            for (Node child : children) {
                child.setExpand(false);
            }
        }
    }

    /** A node shows when each of its ancestors is expanded. */
    public boolean isVisible() {
        return parent == null || (parent.isExpand() && parent.isVisible());
    }
}
