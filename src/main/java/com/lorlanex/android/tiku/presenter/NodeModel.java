/*
 * Both ids are fixed at construction; equals is not overridden, so two models with the same ids
 * are still different objects.
 */
package com.lorlanex.android.tiku.presenter;

/**
 * What a tree row stands for: its own id and the id it hangs from (the parent chapter, or for a
 * wrong question row, its paper).
 */
public class NodeModel {
    private final long id;
    private final long parentId;

    public NodeModel(long id, long parentId) {
        this.id = id;
        this.parentId = parentId;
    }

    public long getId() {
        return id;
    }

    public long getParentId() {
        return parentId;
    }
}
