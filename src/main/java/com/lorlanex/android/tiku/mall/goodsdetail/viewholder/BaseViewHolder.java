/*
 * Base for the goods-detail list holders: keeps the item view as rootView and asks each subclass
 * to bind a typed model together with its adapter position.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    protected View rootView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
    }

    public abstract void bind(Context context, T t, int i);

    /**
     * The default does nothing and does not call bind, so only subclasses that override it react
     * to payload binds.
     */
    public void bindWithPayloads(Context context, T t, List<Object> payloads, int position) {
    }
}
