/*
 * Builds a mixed goods-detail page from Visitable items, each of which reports a layout resource
 * id as its view type. getItemViewType returns that id, onCreateViewHolder maps it to the matching
 * holder class, and binding goes to the holder's bind or bindWithPayloads through a BaseViewHolder
 * cast. The schedule course click listener is passed into holder constructors, so it has to be set
 * before those rows are created. The adapter keeps the last introduce holder so that onDestroy can
 * release it.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.Visitable;
import com.lorlanex.android.tiku.mall.goodsdetail.viewholder.BaseViewHolder;
import com.lorlanex.android.tiku.mall.goodsdetail.viewholder.GoodsCommentHolder;
import com.lorlanex.android.tiku.mall.goodsdetail.viewholder.GoodsDetailScheduleCategoryHodler;
import com.lorlanex.android.tiku.mall.goodsdetail.viewholder.GoodsDetailScheduleCourseHolder;
import com.lorlanex.android.tiku.mall.goodsdetail.viewholder.GoodsIntroduceHolder;
import com.lorlanex.android.tiku.mall.goodsdetail.viewholder.GoodsRecommendGoodsItemHolder;
import com.lorlanex.android.tiku.mall.goodsdetail.viewholder.GoodsTeacherHolder;
import com.lorlanex.android.tiku.mall.goodsdetail.viewholder.GrayItemDividerHolder;
import com.lorlanex.android.tiku.mall.goodsdetail.viewholder.ItemAllInfoHolder;
import com.lorlanex.android.tiku.mall.goodsdetail.viewholder.ItemDataExceptionHolder;
import com.lorlanex.android.tiku.mall.goodsdetail.viewholder.ItemTitleHolder;

import java.util.List;

public class GoodsDetailAdapter extends AbstractBaseRecycleViewAdapter<Visitable> {

    /**
     * The value is handed to each schedule course holder at construction, so holders created
     * before the setter is called keep whatever value they received.
     */
    private GoodsDetailScheduleCourseHolder.OnScheduleCourseClickListener scheduleCourseClickListener;

    public GoodsDetailAdapter(Context context) {
        super(context);
    }

    /**
     * Only the most recently created introduce holder is kept, and onDestroy releases only that
     * one.
     */
    private GoodsIntroduceHolder introduceHolder;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type doubles as the layout to inflate; for example, an item returning
        // goods_detail_item_teacher gets a GoodsTeacherHolder built on that same layout.
        switch (viewType) {
            case R.layout.goods_detail_item_html_introduce:
                // Most cases inflate with a null parent, so the root layout params from the XML
                // are not applied; only the layout_item_course case inflates against the parent
                // with attachToRoot false.
                introduceHolder = new GoodsIntroduceHolder(LayoutInflater.from(mContext).inflate(viewType, null));
                return introduceHolder;
            case R.layout.goods_detail_item_comment:
                return new GoodsCommentHolder(LayoutInflater.from(mContext).inflate(viewType, null));
            case R.layout.goods_detail_item_see_all_info:
                return new ItemAllInfoHolder(LayoutInflater.from(mContext).inflate(viewType, null));
            case R.layout.goods_detail_item_teacher:
                return new GoodsTeacherHolder(LayoutInflater.from(mContext).inflate(viewType, null));
            case R.layout.layout_item_course:
                // The recommend item holder is the only one that also receives the context at
                // construction.
                return new GoodsRecommendGoodsItemHolder(LayoutInflater.from(mContext).inflate(viewType, parent, false), mContext);
            case R.layout.layout_item_no_data_view:
                return new ItemDataExceptionHolder(LayoutInflater.from(mContext).inflate(viewType, null));
            case R.layout.layout_item_title_text:
                return new ItemTitleHolder(LayoutInflater.from(mContext).inflate(viewType, null));
            case R.layout.goods_detail_item_divider:
                return new GrayItemDividerHolder(LayoutInflater.from(mContext).inflate(viewType, null));
            case R.layout.goods_detail_item_schedule_category:
                return new GoodsDetailScheduleCategoryHodler(LayoutInflater.from(mContext).inflate(viewType, null));
            case R.layout.goods_detail_item_schedule_course:
                // The listener is passed as it stands right now, which may be null if the setter
                // has not been called yet.
                return new GoodsDetailScheduleCourseHolder(LayoutInflater.from(mContext).inflate(viewType, null),
                        scheduleCourseClickListener);
            default:
                break;
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Each item names its own layout, so a new item kind also needs a matching case in
        // onCreateViewHolder.
        return getItem(position).getViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).bind(mContext, getItem(position), position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Empty payloads means a full rebind; otherwise the holder receives the payload list to
        // apply only partial changes.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            ((BaseViewHolder) holder).bindWithPayloads(mContext, getItem(position), payloads, position);
        }
    }

    public void setScheduleCourseClickListener(GoodsDetailScheduleCourseHolder.OnScheduleCourseClickListener scheduleCourseClickListener) {
        this.scheduleCourseClickListener = scheduleCourseClickListener;
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first; the null check covers pages where no introduce row was ever
        // created.
        super.onDestroy();
        if (introduceHolder != null) {
            introduceHolder.destroy();
        }
    }
}
