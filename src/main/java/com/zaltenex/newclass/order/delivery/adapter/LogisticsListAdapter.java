/*
 * Builds the rows of the delivery list by mapping the category, goods and status view types to
 * their view holders, and passes a stored phone-number click listener into the status rows.
 */
package com.zaltenex.newclass.order.delivery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.newclass.order.delivery.DeliveryListItemTypeFactory;
import com.zaltenex.newclass.order.delivery.text.TelephoneClickableSpan;
import com.zaltenex.newclass.order.delivery.viewholder.DeliveryCategoryViewHolder;
import com.zaltenex.newclass.order.delivery.viewholder.DeliveryGoodsViewHolder;
import com.zaltenex.newclass.order.delivery.viewholder.DeliveryStatusViewHolder;
import com.lorlanex.android.platform.widgets.BaseMultiRecyclerViewAdapter;

public class LogisticsListAdapter extends BaseMultiRecyclerViewAdapter {

    private TelephoneClickableSpan.OnPhoneNumberClickListener onPhoneNumberClickListener;

    public LogisticsListAdapter(Context context) {
        super(context);
    }


    /**
     * Call this before the list is bound: the listener is copied into each status holder when it
     * is created, so holders made earlier keep the old value.
     */
    public void setOnPhoneNumberClickListener(TelephoneClickableSpan.OnPhoneNumberClickListener onPhoneNumberClickListener) {
        this.onPhoneNumberClickListener = onPhoneNumberClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewTypeInt) {
        // Each view type constant is also used as the layout resource to inflate, so a type value
        // must be a valid layout id for its row.
        if (viewTypeInt == DeliveryListItemTypeFactory.categoryType) {
            return new DeliveryCategoryViewHolder(LayoutInflater.from(context)
                    .inflate(DeliveryListItemTypeFactory.categoryType, parent, false));
        } else if (viewTypeInt == DeliveryListItemTypeFactory.goodsType) {
            return new DeliveryGoodsViewHolder(LayoutInflater.from(context)
                    .inflate(DeliveryListItemTypeFactory.goodsType, parent, false));
        } else if (viewTypeInt == DeliveryListItemTypeFactory.statusType) {
            // Only status rows receive the listener; category and goods rows get none.
            return new DeliveryStatusViewHolder(LayoutInflater.from(context)
                    .inflate(DeliveryListItemTypeFactory.statusType, parent, false), onPhoneNumberClickListener);
        }
        return null;
    }
}
