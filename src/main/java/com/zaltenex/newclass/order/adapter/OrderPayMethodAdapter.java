/*
 * A RadioGroupAdapter over OrderPayMethodItemModel items carrying PayMethod. It returns the
 * item_root_view tag key and builds pay-method rows whose holder also gets the context.
 */
package com.zaltenex.newclass.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.entity.paymethod.PayMethod;
import com.zaltenex.newclass.order.model.OrderPayMethodItemModel;
import com.zaltenex.newclass.order.viewholder.OderPayMethodViewHolder;
import com.zaltenex.newclass.order.widget.RadioGroupAdapter;

public class OrderPayMethodAdapter extends RadioGroupAdapter<OrderPayMethodItemModel,PayMethod> {

    public OrderPayMethodAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int getTagKey() {
        return R.id.item_root_view;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder =null;
        // Rows of view type OrderPayMethodItemModel.ITEM_LAYOUT_ID inflate order_item_pay_method
        // into an OderPayMethodViewHolder.
        if(viewType== OrderPayMethodItemModel.ITEM_LAYOUT_ID){
            viewHolder = new OderPayMethodViewHolder(context,LayoutInflater.from(context).inflate(R.layout.order_item_pay_method,parent,false));
        }
        return viewHolder;
    }

}
