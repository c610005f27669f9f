/*
 * Recycler adapter that builds every row as a profit detail holder, regardless of view type.
 */
package com.lorlanex.android.distribution.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.distribution.databinding.DistributionItemProfitDetailBinding;
import com.lorlanex.android.distribution.ui.viewholder.DistributionProfitDetailItemViewHolder;
import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.platform.widgets.AbstractMultiRecycleViewAdapter;

public class DistributionProfitDetailListAdapter extends AbstractMultiRecycleViewAdapter<Visitable> {
    public DistributionProfitDetailListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not checked, so every item gets this holder. With attachToParent set to
        // false, RecyclerView attaches the view itself.
        return new DistributionProfitDetailItemViewHolder(DistributionItemProfitDetailBinding
                .inflate(LayoutInflater.from(mContext), parent, false));
    }
}
