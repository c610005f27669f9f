/*
 * Shows GoodsGroupListBean items as cards built from one item layout, with each view holder
 * handing its view work to a GoodsCardViewHolderDelegate. A full bind passes the whole bean to the
 * delegate, and a payload update passes only the payloads. Card clicks reach the adapter-level
 * listener, which is read at click time, so a listener set after holders exist still gets clicks.
 */
package com.zaltenex.newclass.mall.goodslist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.entity.GoodsGroupListBean;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.goodsdetail.widget.GoodsCardViewHolderDelegate;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;

import java.util.List;

public class GoodsListAdapter extends AbstractBaseRecycleViewAdapter<GoodsGroupListBean> {
    private OnBaseGoodsListAdapterClickListener listener;

    public GoodsListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // RecyclerView sends an empty payload list when it wants a full rebind, so this case uses
        // the two-argument bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Partial refresh: let the delegate apply only the given payloads
            GoodsGroupListBean goodsGroupListBean = getItem(position);
            // The type check skips a payload refresh for any holder that is not a card holder.
            if (holder instanceof CommonClassViewHolder) {
                ((CommonClassViewHolder) holder).delegate.bindPayload(goodsGroupListBean, payloads);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonClassViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_layout_item_course, parent, false));
    }

    public void setOnBaseGoodsListAdapterClickListener(OnBaseGoodsListAdapterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast works because onCreateViewHolder only creates CommonClassViewHolder. When the
        // item is null, the holder keeps whatever it showed last.
        CommonClassViewHolder viewHolder = (CommonClassViewHolder) holder;
        GoodsGroupListBean bean = getItem(position);
        if (bean == null) {
            return;
        }
        viewHolder.delegate.bind(bean);
    }

    public class CommonClassViewHolder extends RecyclerView.ViewHolder {
        GoodsCardViewHolderDelegate delegate;

        public CommonClassViewHolder(final View itemView) {
            super(itemView);
            // The lambda reads the adapter's listener field when the click happens, so the click
            // does nothing while no listener is set.
            delegate = GoodsCardViewHolderDelegate.create(itemView, (view, bean) -> {
                if (listener != null) {
                    listener.onBaseGoodsListAdapterClick(bean);
                }
            });
        }

        protected void setCardViewListener(GoodsCardViewHolderDelegate.OnGoodsCardViewListener listener) {
            delegate.setListener(listener);
        }

        public GoodsCardViewHolderDelegate getDelegate() {
            return delegate;
        }
    }

    public interface OnBaseGoodsListAdapterClickListener {
        void onBaseGoodsListAdapterClick(GoodsGroupListBean bean);
    }
}
