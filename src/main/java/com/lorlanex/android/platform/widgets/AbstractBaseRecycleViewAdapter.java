/*
 * Keeps a RecyclerView adapter's items in one ArrayList, with replace, append, remove and clear
 * operations and a bounds-checked lookup. getItemCount reads the same list, so subclasses only
 * supply view holders. None of the mutators calls a notify method, so after each change the caller
 * must notify the RecyclerView, or its count and rows fall out of step.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter that holds its list of items; changing the list does not notify the
 * RecyclerView, the callers do.
 */
public abstract class AbstractBaseRecycleViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both mContext and context hold the constructor's Context.
     */
    protected Context mContext;
    protected Context context;
    protected ArrayList<T> mDatas;
    protected BaseOnItemClickListener<T> mOnItemClickListener;

    /** Told of a tap on an item's row, with the item and its position. */
    public interface BaseOnItemClickListener<T> {
        void onItemClick(T item, int position);
    }

    public void setBaseOnItemClickListener(BaseOnItemClickListener<T> listener) {
        this.mOnItemClickListener = listener;
    }

    public AbstractBaseRecycleViewAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    /**
     * The given list is kept, not copied, so the caller's later edits to it show in the adapter;
     * null becomes a fresh empty list, so mDatas is never null.
     */
    public AbstractBaseRecycleViewAdapter(Context context, ArrayList<T> datas) {
        this.mContext = context;
        this.context = context;
        this.mDatas = datas != null ? datas : new ArrayList<T>();
    }

    /** Replaces the items; null leaves the adapter empty. */
    public void setData(List<T> data) {
        mDatas.clear();
        if (data != null) {
            mDatas.addAll(data);
        }
    }

    public void addData(List<T> data) {
        if (data != null) {
            mDatas.addAll(data);
        }
    }

    public void addData(T item) {
        if (item != null) {
            mDatas.add(item);
        }
    }

    public void removeData(T item) {
        mDatas.remove(item);
    }

    public void clearData() {
        mDatas.clear();
    }

    /**
     * Returns the live list, so edits made through it change the adapter too.
     */
    public List<T> getDatas() {
        return mDatas;
    }

    public boolean isEmpty() {
        return mDatas.isEmpty();
    }

    /** The item at position, or null when the position is out of range. */
    public T getItem(int position) {
        // With 3 items, positions 0 to 2 return items, while 3 and -1 return null.
        return position >= 0 && position < mDatas.size() ? mDatas.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
