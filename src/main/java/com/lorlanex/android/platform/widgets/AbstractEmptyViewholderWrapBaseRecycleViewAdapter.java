/*
 * Extends the list adapter so that an empty list still shows one row. getItemCount never drops
 * below one, and with no data that row gets view type 9999, which createEmptyViewHolder turns into
 * an EmptyViewHolder and bindEmptyViewHolder fills from the shared emptyModel. showLoading,
 * showEmpty and showError change that model's state and refresh the whole list, and setData
 * switches it to no-data when given an empty list.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.model.EmptyModel;
import com.lorlanex.android.platform.viewholder.EmptyViewHolder;
import com.lorlanex.android.platform.widget.databinding.PlatformItemEmptyBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Empty viewholder 封装
 */
public abstract class AbstractEmptyViewholderWrapBaseRecycleViewAdapter<T> extends AbstractBaseRecycleViewAdapter<T> {

    /**
     * Shared by the empty row. Its state is 1 after showLoading, 2 after showEmpty or an empty
     * setData, and 3 after showError.
     */
    protected EmptyModel emptyModel = new EmptyModel();

    private View.OnClickListener retryListener = null;

    public AbstractEmptyViewholderWrapBaseRecycleViewAdapter(Context context) {
        super(context);
    }

    public AbstractEmptyViewholderWrapBaseRecycleViewAdapter(Context context, ArrayList<T> mDatas) {
        super(context, mDatas);
    }

    public RecyclerView.ViewHolder createEmptyViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 9999) {
            return new EmptyViewHolder(
                    PlatformItemEmptyBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
                            .getRoot());
        }
        // Any other view type returns null, leaving the caller to create its own holder.
        return null;
    }

    public void showEmpty() {
        setEmptyStateNoData();
        notifyDataSetChanged();
    }

    protected void setEmptyStateNoData() {
        emptyModel.setState(2);
    }

    protected void setEmptyStateLoading() {
        emptyModel.setState(1);
    }

    public void showLoading() {
        setEmptyStateLoading();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With zero items the count is still 1: an empty list yields one row whose type is 9999,
        // while five items give 5.
        return Math.max(mDatas.size(), 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (mDatas == null || mDatas.isEmpty()) {
            return 9999;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void setData(List<T> data) {
        if (data == null || data.isEmpty()) {
            // Set before the parent stores the list, so the model already reads no-data when the
            // list is applied.
            setEmptyStateNoData();
        }
        super.setData(data);
    }

    public boolean bindEmptyViewHolder(RecyclerView.ViewHolder holder) {
        if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            if (emptyModel == null) {
                emptyModel = new EmptyModel();
            }
            emptyViewHolder.bind(emptyModel);
            // True tells the caller this holder was handled; false means it is a regular item
            // holder.
            return true;
        }
        return false;
    }

    /**
     * 根据throwable显示错误状态
     */
    public void showError(Throwable throwable) {
        emptyModel.setState(3);
        emptyModel.setThrowable(throwable);
        // The listener is read at this point, so a later setRetryListener only reaches the model
        // on the next showError.
        emptyModel.setOnRetryListener(retryListener);
        notifyDataSetChanged();
    }

    public void setRetryListener(View.OnClickListener retryListener) {
        this.retryListener = retryListener;
    }

}
