/*
 * RecyclerView holder base that keeps the item view and its context and offers empty binding
 * hooks, so subclasses override only the variant they need; three of the five hooks are
 * deprecated.
 */
package com.lorlanex.android.platform.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 定义抽象ViewHolder
 * <p>
 * 1.view对item布局的引用
 *
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected View view;

    protected Context context;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.view = itemView;
        // The context is read from the item view once, at construction.
        this.context = itemView.getContext();
    }

    /**
     * 根据位置索引 - 实现数据绑定
     */
    @Deprecated
    public void bindPosition(int position) {
    }

    /**
     * 获取当前显示的对象 - 实现数据绑定
     */
    @Deprecated
    public void bindItem(Context context, T object) {

    }

    /**
     * 获取当前显示的对象 - 实现数据绑定
     */
    public void bindItemWithPosition(Context context, T object, int position) {

    }

    /**
     * 获取当前显示的对象 - 实现数据绑定
     */
    @Deprecated
    public void bindItemWithPayloads(Context context, T object, List<Object> payloads) {

    }

    /**
     * 获取当前显示的对象 - 实现数据绑定
     */
    public void bindItemWithPayloadsAndPosition(Context context, T object, List<Object> payloads, int position) {
    }
}
