/*
 * Shows goods groups as cards on the shared layout_item_course row and hands all view work to a
 * GoodsCardViewHolderDelegate created for each holder. Full binds call bindData with the item and
 * its position, and binds with payloads call bindPayloads for partial updates. Card clicks
 * reported by the delegate are forwarded, with the bean and position the delegate supplies, to the
 * listener set through setClickListener.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrono.data.server.goodsdetail.entity.GoodsGroupListBean;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.mall.goodsdetail.GoodsCardViewHolderDelegate;

import java.util.List;

public class GoodsListAdapter extends AbstractBaseRecycleViewAdapter<GoodsGroupListBean> {

    public interface OnBaseGoodsListAdapterClickListener {
        void onItemClick(GoodsGroupListBean l, int index);
    }

    /**
     * The delegate callbacks read this field when a click happens, so setting it after holders
     * exist still takes effect; a null value drops clicks.
     */
    private OnBaseGoodsListAdapterClickListener clickListener;

    public void setClickListener(OnBaseGoodsListAdapterClickListener l) {
        this.clickListener = l;
    }

    public class CommonClassViewHolder extends RecyclerView.ViewHolder {
        GoodsCardViewHolderDelegate cardDelegate;

        public CommonClassViewHolder(View itemView) {
            super(itemView);
            cardDelegate = GoodsCardViewHolderDelegate.create(itemView, new GoodsCardViewHolderDelegate.OnGoodsCardViewListener() {
                @Override
                public void onItemClick(View v, GoodsGroupListBean bean, int position) {
                    if (clickListener != null) {
                        clickListener.onItemClick(bean, position);
                    }
                }
            });
        }
    }

    public GoodsListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonClassViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_course, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Empty payloads fall back to the full bind; otherwise only the delegate's payload path
        // runs on the current item.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            GoodsGroupListBean item = getItem(position);
            if (holder instanceof CommonClassViewHolder) {
                ((CommonClassViewHolder) holder).cardDelegate.bindPayloads(item, payloads);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CommonClassViewHolder.
        CommonClassViewHolder classHolder = (CommonClassViewHolder) holder;
        GoodsGroupListBean commonClassBean = getItem(position);

        // A null item returns without binding, so the card keeps whatever its previous binding
        // set.
        if (commonClassBean == null) {
            return;
        }

        classHolder.cardDelegate.bindData(commonClassBean, position);
    }

}
