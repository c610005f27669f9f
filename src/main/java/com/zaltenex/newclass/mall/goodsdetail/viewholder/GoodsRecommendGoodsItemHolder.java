/*
 * Binds one recommended product card and leaves the card's layout work to a
 * GoodsCardViewHolderDelegate created over the item view. A card tap opens the product detail page
 * for that goods id with two fixed label strings and sends a stat event. Partial updates that
 * carry payloads go to the delegate's bindPayload instead of a full bind.
 */
package com.zaltenex.newclass.mall.goodsdetail.viewholder;

import android.content.Context;
import android.view.View;

import com.velrono.data.server.entity.GoodsGroupListBean;
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsRecommendGoodsItemModel;
import com.zaltenex.newclass.mall.goodsdetail.widget.GoodsCardViewHolderDelegate;
import com.lorlanex.android.platform.adapter.BaseViewHolder;
import com.lorlanex.android.platform.stat.StatAgent;

import java.util.List;

/**
 * 推荐课程Item
 */
public class GoodsRecommendGoodsItemHolder extends BaseViewHolder<GoodsRecommendGoodsItemModel> {

    private GoodsCardViewHolderDelegate cardDelegate;

    public GoodsRecommendGoodsItemHolder(View itemView, Context context) {
        super(itemView);

        cardDelegate = GoodsCardViewHolderDelegate.create(
                itemView,
                new GoodsCardViewHolderDelegate.OnGoodsCardViewListener() {
                    @Override
                    public void onGoodsCardViewClicked(View view, GoodsGroupListBean goods) {
                        GoodsDetailActivity.startWithBelong(view.getContext(), goods.id, "课程详情页", "关联课程推荐");

                        StatAgent.track(view.getContext(), "CourseDetail_clickCourseCardCommend");
                    }
                }
        );
    }

    @Override
    public void bindItem(Context context, GoodsRecommendGoodsItemModel model) {
        final GoodsGroupListBean goods = model.goodsItem;
        // With a null goodsItem the card is left as it was, which may still show the data of an
        // earlier item.
        if (goods == null) {
            return;
        }

        cardDelegate.bind(goods);
    }

    @Override
    public void bindItemWithPayloads(Context context, GoodsRecommendGoodsItemModel model, List<Object> payloads) {
        // An empty payload list means a full rebind. With payloads, model.goodsItem goes to
        // bindPayload without the null check that bindItem makes.
        if (payloads.isEmpty()) {
            bindItem(context, model);
        } else {
            cardDelegate.bindPayload(model.goodsItem, payloads);
        }
    }

}
