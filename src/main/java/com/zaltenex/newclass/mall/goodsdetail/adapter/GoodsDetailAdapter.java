/*
 * Serves a mixed list of Visitable models for the goods detail page. Each model's type() value is
 * used as the view type, and that value is a layout resource id. onCreateViewHolder matches it
 * against the factory layout constants, inflates that layout directly and builds the matching
 * holder. Binding is delegated to each BaseViewHolder. The schedule course click listener must be
 * set before course rows are created, because it is handed to each holder at construction. The
 * introduce holder is kept so its web view can be destroyed by onDestroy.
 */
package com.zaltenex.newclass.mall.goodsdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.newclass.mall.goodsdetail.factory.CommonItemTypeFactory;
import com.zaltenex.newclass.mall.goodsdetail.factory.GoodsDetailItemTypeFactory;
import com.zaltenex.newclass.mall.goodsdetail.viewholder.GoodsCommentHolder;
import com.zaltenex.newclass.mall.goodsdetail.viewholder.GoodsDetailScheduleCategoryHodler;
import com.zaltenex.newclass.mall.goodsdetail.viewholder.GoodsDetailScheduleCourseHolder;
import com.zaltenex.newclass.mall.goodsdetail.viewholder.GoodsIntroduceHolder;
import com.zaltenex.newclass.mall.goodsdetail.viewholder.GoodsRecommendGoodsItemHolder;
import com.zaltenex.newclass.mall.goodsdetail.viewholder.GoodsTeacherHolder;
import com.zaltenex.newclass.mall.goodsdetail.viewholder.GrayItemDividerHolder;
import com.zaltenex.newclass.mall.goodsdetail.viewholder.ItemAllInfoHolder;
import com.zaltenex.newclass.mall.goodsdetail.viewholder.ItemDataExceptionHolder;
import com.zaltenex.newclass.mall.goodsdetail.viewholder.ItemTitleHolder;
import com.lorlanex.android.platform.adapter.BaseViewHolder;
import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;

import java.util.List;

/**
 * 商品详情适配器
 */
public class GoodsDetailAdapter extends AbstractBaseRecycleViewAdapter<Visitable> {

    /**
     * Only the most recently created introduce holder is kept; onDestroy reaches just that one.
     */
    private GoodsIntroduceHolder introduceHolder;
    /**
     * Read when course holders are constructed, so setting it after rows exist does not reach
     * those rows.
     */
    private GoodsDetailScheduleCourseHolder.OnScheduleCourseClickListener scheduleCourseClickListener;

    public GoodsDetailAdapter(Context ctx) {
        super(ctx);
    }

    public void setScheduleCourseClickListener(GoodsDetailScheduleCourseHolder.OnScheduleCourseClickListener scheduleCourseClickListener) {
        this.scheduleCourseClickListener = scheduleCourseClickListener;
    }

    /**
     * The owner should call this when the page is torn down, so the introduce holder's web view is
     * released.
     */
    public void onDestroy() {
        if (introduceHolder != null) {
            introduceHolder.destroyWebView();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The model's type() is used as a layout id, so the same value decides the holder class
        // and the layout inflated for it.
        return getItem(position).type();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder baseViewHolder =  ((BaseViewHolder) holder);
        baseViewHolder.bindItem(context, getItem(position));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind; otherwise the holder applies only the partial
        // update carried in the payloads.
        if (payloads.isEmpty()){
            onBindViewHolder(holder,position);
            return;
        }
        BaseViewHolder baseViewHolder =  ((BaseViewHolder) holder);
        baseViewHolder.bindItemWithPayloads(context, getItem(position),payloads);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {

        // The parameter named position holds the view type, which is the layout id from
        // getItemViewType.
        if (position == GoodsDetailItemTypeFactory.htmlIntroduceLayout) {
            // Most layouts are inflated with a null root, so the item root's layout params are not
            // resolved against the RecyclerView.
            introduceHolder = new GoodsIntroduceHolder(LayoutInflater.from(context).inflate(position, null), context);
            return introduceHolder;
        }
        if (position == GoodsDetailItemTypeFactory.titleLayout) {
            return new ItemTitleHolder(LayoutInflater.from(context).inflate(position, null));
        }
        if (position == GoodsDetailItemTypeFactory.scheduleCategoryLayout) {
            return new GoodsDetailScheduleCategoryHodler(LayoutInflater.from(context).inflate(position, null));
        }
        if (position == GoodsDetailItemTypeFactory.scheduleCourseLayout) {
            return new GoodsDetailScheduleCourseHolder(LayoutInflater.from(context).inflate(position, null), scheduleCourseClickListener);
        }
        if (position == GoodsDetailItemTypeFactory.seeAllInfoLayout) {
            return new ItemAllInfoHolder(LayoutInflater.from(context).inflate(position, null));
        }
        if (position == GoodsDetailItemTypeFactory.commentLayout) {
            return new GoodsCommentHolder(LayoutInflater.from(context).inflate(position, null));
        }
        if (position == GoodsDetailItemTypeFactory.teacherLayout) {
            return new GoodsTeacherHolder(LayoutInflater.from(context).inflate(position, null));
        }
        if (position == CommonItemTypeFactory.dividerLayout) {
            return new GrayItemDividerHolder(LayoutInflater.from(context).inflate(position, null));
        }
        if(position == GoodsDetailItemTypeFactory.courseLayout){
            // The recommended-goods item is the one layout inflated against the parent without
            // attaching, so its layout params are kept.
            return new GoodsRecommendGoodsItemHolder(LayoutInflater.from(context).inflate(position,parent,false),context);
        }
        if(position== GoodsDetailItemTypeFactory.noDataLayout){
            return new ItemDataExceptionHolder(LayoutInflater.from(context).inflate(position,null));
        }
        // Any type() value not matched above yields no holder, so every model placed in this
        // adapter must report one of the layouts listed here.
        return null;
    }
}
