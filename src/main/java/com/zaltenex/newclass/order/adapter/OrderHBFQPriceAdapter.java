/*
 * A RadioGroupAdapter over OrderHBFQDetailItemModel items carrying HBFQPayItemInfo; this subclass
 * only provides the view tag key and creates the row view holder.
 */
package com.zaltenex.newclass.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.entity.HBFQPayItemInfo;
import com.zaltenex.newclass.order.model.OrderHBFQDetailItemModel;
import com.zaltenex.newclass.order.viewholder.OrderHBFQDetailViewHolder;
import com.zaltenex.newclass.order.widget.RadioGroupAdapter;

public class OrderHBFQPriceAdapter extends RadioGroupAdapter<OrderHBFQDetailItemModel, HBFQPayItemInfo>{

    public OrderHBFQPriceAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getTagKey() {
        return R.id.item_root_view;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not checked, so every row inflates order_item_hbfq_detail. It is not
        // attached here; the parent RecyclerView attaches it.
        return new OrderHBFQDetailViewHolder(LayoutInflater.from(context).inflate(R.layout.order_item_hbfq_detail, parent, false));
    }
}
