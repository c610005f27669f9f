/*
 * Recycler adapter that builds every row as a commission record holder, whatever the view type. It
 * hands each holder the same bank-number listener it was given at construction.
 */
package com.lorlanex.android.distribution.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.distribution.databinding.DistributionItemCommissionRecordBinding;
import com.lorlanex.android.distribution.ui.viewholder.DistributionCommissionItemViewHolder;
import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.platform.widgets.AbstractMultiRecycleViewAdapter;

public class DistributionCommissionListAdapter extends AbstractMultiRecycleViewAdapter<Visitable> {

    /**
     * A single listener shared by all rows, so a change request from any row reaches the same
     * callback.
     */
    private DistributionCommissionItemViewHolder.OnChangeBankNumberListener bankNumberListener;
    public DistributionCommissionListAdapter(Context context, DistributionCommissionItemViewHolder.OnChangeBankNumberListener bankNumberListener) {
        super(context);
        this.bankNumberListener = bankNumberListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every item in this list gets a commission record holder. Passing
        // false for attachToParent leaves it to RecyclerView to add the row view.
        return new DistributionCommissionItemViewHolder(DistributionItemCommissionRecordBinding
                .inflate(LayoutInflater.from(mContext), parent, false), bankNumberListener);
    }
}
