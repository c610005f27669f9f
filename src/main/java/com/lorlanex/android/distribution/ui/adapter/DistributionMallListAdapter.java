/*
 * Recycler adapter for the mall list that builds a course row holder for promoted goods items. It
 * is the only adapter here that checks the view type.
 */
package com.lorlanex.android.distribution.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.distribution.data.bean.DistributionGoodsGroupListBean;
import com.lorlanex.android.distribution.databinding.DistributionMallItemCourseBinding;
import com.lorlanex.android.distribution.ui.viewholder.DistributionMallItemViewHolder;
import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.platform.widgets.AbstractMultiRecycleViewAdapter;

public class DistributionMallListAdapter extends AbstractMultiRecycleViewAdapter<Visitable> {
    public DistributionMallListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only DistributionGoodsGroupListBean.TYPE_PROMOTE_GOODS has a holder, which is built from
        // the course item layout.
        switch (viewType) {
            case DistributionGoodsGroupListBean.TYPE_PROMOTE_GOODS:
                return new DistributionMallItemViewHolder(DistributionMallItemCourseBinding
                        .inflate(LayoutInflater.from(mContext), parent, false));
        }
        // Any other view type falls through the switch and returns null.
        return null;
    }
}
