/*
 * Builds the rows of a delivery detail list: each row's view type picks one of three view holders.
 * A phone-number click listener stored beforehand is handed to the detail rows, so taps on numbers
 * in them reach the caller.
 */
package com.zaltenex.newclass.order.delivery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.delivery.DeliveryListItemTypeFactory;
import com.zaltenex.newclass.order.delivery.text.TelephoneClickableSpan;
import com.zaltenex.newclass.order.delivery.viewholder.DeliveryDetailItemViewHolder;
import com.zaltenex.newclass.order.delivery.viewholder.DeliveryGoodsViewHolder;
import com.zaltenex.newclass.order.delivery.viewholder.DeliverySimpleStatusViewHolder;
import com.lorlanex.android.platform.widgets.BaseMultiRecyclerViewAdapter;

public class LogisticsDetailAdapter extends BaseMultiRecyclerViewAdapter {

    private TelephoneClickableSpan.OnPhoneNumberClickListener onPhoneNumberClickListener;

    public LogisticsDetailAdapter(Context context) {
        super(context);
    }


    /**
     * Takes effect only for view holders created after this call, because the listener is passed
     * into each detail holder at construction rather than read later.
     */
    public void setOnPhoneNumberClickListener(TelephoneClickableSpan.OnPhoneNumberClickListener onPhoneNumberClickListener) {
        this.onPhoneNumberClickListener = onPhoneNumberClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewTypeInt) {
        // For the goods and detail types, the view type value is itself passed to inflate as the
        // layout resource, so those constants must be layout ids.
        if (viewTypeInt == DeliveryListItemTypeFactory.goodsType) {
            return new DeliveryGoodsViewHolder(LayoutInflater.from(context)
                    .inflate(DeliveryListItemTypeFactory.goodsType, parent, false));
        } else if (viewTypeInt == DeliveryListItemTypeFactory.statusType) {
            return new DeliverySimpleStatusViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.order_delivery_item_simple_status, parent, false));
        } else {
            // Every view type other than goods and status falls through to a detail row.
            return new DeliveryDetailItemViewHolder(LayoutInflater.from(context)
                    .inflate(DeliveryListItemTypeFactory.detailType, parent, false), onPhoneNumberClickListener);
        }
    }
}
