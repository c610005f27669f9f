/*
 * Drives a RecyclerView whose rows are of several kinds: each item's type() becomes its view type,
 * and binding hands the item to a BaseViewHolder. A full bind passes the position and item through
 * three calls, while a bind with payloads goes only to the two payload-aware calls.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.adapter.BaseViewHolder;
import com.lorlanex.android.platform.model.Visitable;

import java.util.List;

/**
 * An adapter for a list of several kinds of rows: each item's type() is its view type, and a
 * BaseViewHolder binds the item.
 */
public abstract class AbstractMultiRecycleViewAdapter<T extends Visitable> extends AbstractBaseRecycleViewAdapter<T> {

    public AbstractMultiRecycleViewAdapter(Context context) {
        super(context);
    }

    public List<T> getDataList() {
        return mDatas;
    }

    @Override
    public int getItemViewType(int position) {
        T item = getItem(position);
        // An out-of-range position, or a null item, falls back to the default view type, which
        // RecyclerView.Adapter gives as 0.
        return item != null ? item.type() : super.getItemViewType(position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders that are not BaseViewHolders are left untouched.
        if (holder instanceof BaseViewHolder) {
            BaseViewHolder<T> viewHolder = (BaseViewHolder<T>) holder;
            T item = getItem(position);
            viewHolder.bindPosition(position);
            viewHolder.bindItem(holder.itemView.getContext(), item);
            viewHolder.bindItemWithPosition(holder.itemView.getContext(), item, position);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads mean a full rebind, as does a holder this adapter cannot bind partially;
        // the payload path never calls bindPosition.
        if (payloads.isEmpty() || !(holder instanceof BaseViewHolder)) {
            onBindViewHolder(holder, position);
            return;
        }
        BaseViewHolder<T> viewHolder = (BaseViewHolder<T>) holder;
        T item = getItem(position);
        viewHolder.bindItemWithPayloads(holder.itemView.getContext(), item, payloads);
        viewHolder.bindItemWithPayloadsAndPosition(holder.itemView.getContext(), item, payloads, position);
    }
}
