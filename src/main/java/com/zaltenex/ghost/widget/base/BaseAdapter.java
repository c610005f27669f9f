/*
 * Keeps its own list of items and turns the RecyclerView callbacks into hooks that also receive
 * the item. Row creation goes to onCreateViewHolder(inflater, ...) and then
 * onCreateItemViewHolder, and binding goes to onBindViewHolder(holder, position, item) and then
 * onBindItemViewHolder. Mutators change the list and send the matching notify call, and binding
 * attaches a row click listener when clicks are turned on.
 */
package com.zaltenex.ghost.widget.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over items of type T: subclasses make a holder from an inflater and bind the
 * item at a position.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Reports a click on a row, once setItemClickable(true) is set. */
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    /**
     * Owned by the adapter; setItems copies into it, so later changes to the caller's list are not
     * seen here.
     */
    private final List<T> items = new ArrayList<>();
    private boolean itemClickable;
    private OnItemClickListener onItemClickListener;

    /**
     * null empties the adapter; every row is redrawn since no finer change is known.
     */
    public void setItems(List<T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public void setData(List<T> newItems) {
        setItems(newItems);
    }

    public void addItems(List<T> newItems) {
        insertItems(items.size(), newItems);
    }

    /**
     * position must lie within 0..size and newItems must not be null, or addAll throws. Only the
     * inserted range is notified, so existing rows keep their state.
     */
    public void insertItems(int position, List<T> newItems) {
        items.addAll(position, newItems);
        notifyItemRangeInserted(position, newItems.size());
    }

    public void setItemClickable(boolean itemClickable) {
        this.itemClickable = itemClickable;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * The live list: edits made through it skip the notify calls, so the view is not told.
     */
    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, getItem(position));
        // Checked at bind time, so setItemClickable affects rows bound after it. The listener
        // itself is read on click, so it may be set later.
        if (itemClickable) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // getAdapterPosition gives the row's current position, which stays right
                        // after inserts above it, unlike the position captured at bind.
                        onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                    }
                }
            });
        }
    }

    /** Subclasses make their rows here, or in onCreateItemViewHolder. */
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(inflater, parent, viewType);
    }

    public RecyclerView.ViewHolder onCreateItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Subclasses must override one of the two creation hooks, or creating the first row throws
        // here.
        throw new UnsupportedOperationException("no row for view type " + viewType);
    }

    /** Subclasses bind their rows here, or in onBindItemViewHolder. */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, T item) {
        onBindItemViewHolder(holder, position, item);
    }

    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, T item) {
    }
}
