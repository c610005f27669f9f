/*
 * Recycler adapter that builds every row as a rule item holder, regardless of view type.
 */
package com.lorlanex.android.distribution.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.distribution.databinding.DistributionItemRuleBinding;
import com.lorlanex.android.distribution.ui.viewholder.DistributionRuleItemViewHolder;
import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.platform.widgets.AbstractMultiRecycleViewAdapter;

public class DistributionRuleListAdapter extends AbstractMultiRecycleViewAdapter<Visitable> {
    public DistributionRuleListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same rule holder, with the view left for RecyclerView to
        // attach.
        return new DistributionRuleItemViewHolder(DistributionItemRuleBinding
                .inflate(LayoutInflater.from(mContext), parent, false));
    }
}
