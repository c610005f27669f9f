/*
 * Keeps one process-wide flat list of channel items and answers tree queries by scanning it.
 * Children are the items whose parent id matches the given id, and a lookup by id returns the
 * first match. Every read and write of the list takes the instance lock.
 */
package com.yy.model;

import java.util.ArrayList;
import java.util.List;

public class ChannelItems {
    List<Item> items = new ArrayList<>();
    private static ChannelItems instance;

    public static ChannelItems getInstance() {
        if (instance == null) {
            instance = new ChannelItems();
        }
        return instance;
    }

    private ChannelItems() {
    }

    /**
     * Returns a new list, so later changes to the shared list don't affect it, though the items
     * inside are the shared objects. An id with no children gives an empty list.
     */
    public List<Item> getChildren(int sid) {
        List<Item> items = new ArrayList<>();
        synchronized (this) {
            for (Item item : this.items) {
                if (item.getPid() == sid) {
                    items.add(item);
                }
            }
            return items;
        }
    }


    public void addItem(Item item) {
        synchronized (this) {
            items.add(item);
        }
    }

    /**
     * Replaces the whole list, while a null argument leaves the current contents unchanged.
     */
    public void addItems(List<Item> items) {
        synchronized (this) {
            if (items != null) {
                this.items.clear();
                this.items.addAll(items);
            }
        }
    }

    /**
     * Returns the first item whose id matches, or null when none does.
     */
    public Item getItem(int sid) {
        synchronized (this) {
            for(Item item : items) {
                if (item.getSid() == sid) {
                    return item;
                }
            }
        }

        return null;
    }

}
