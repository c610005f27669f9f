/*
 * Base RecyclerView adapter that keeps its rows in one list, which subclasses read to bind views,
 * together with the context passed in at construction. None of its list methods call any notify
 * method, so the caller refreshes the RecyclerView after changing the items.
 */
package com.lorlanex.android.tiku.common.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含DataList的BaseAdapter
 */

public abstract class AbstractBaseRecycleViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected ArrayList<T> items = new ArrayList<>();
    protected Context context;

    public AbstractBaseRecycleViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null or empty list is ignored, and new items are appended after the ones already held.
     */
    public void addItems(List<T> items) {
        if(items != null && items.size() > 0)
            this.items.addAll(items);
    }

    public void setItems(List<T> items) {
        this.items.clear();
        if(items != null) {
            this.items.addAll(items);
        }
    }

    /**
     * Any position outside the list gives null rather than throwing, so callers must allow for
     * null.
     */
    public T getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Removes only the first element equal to t, by equals; null is ignored.
     */
    public void removeItem(T t) {
        if (t != null) {
            items.remove(t);
        }
    }

    public void clear() {
        this.items.clear();
    }
}
