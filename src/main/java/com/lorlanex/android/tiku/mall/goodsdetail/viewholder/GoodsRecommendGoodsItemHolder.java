/*
 * Shows one recommended goods card by handing the item and position to a
 * GoodsCardViewHolderDelegate; a tap opens that goods item's detail screen and records a stat
 * event. Binds with payloads go to the delegate's partial update path instead of a full rebind.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.viewholder;

import android.content.Context;
import android.view.View;

import com.velrono.data.server.goodsdetail.entity.GoodsGroupListBean;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.tiku.mall.goodsdetail.GoodsCardViewHolderDelegate;
import com.lorlanex.android.tiku.mall.goodsdetail.GoodsDetailActivity;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.GoodsRecommendGoodsItemModel;

import java.util.List;

public class GoodsRecommendGoodsItemHolder extends BaseViewHolder<GoodsRecommendGoodsItemModel> {
    private GoodsCardViewHolderDelegate goodsCardDelegate;

    public GoodsRecommendGoodsItemHolder(View itemView, Context context) {
        super(itemView);
        goodsCardDelegate = GoodsCardViewHolderDelegate.create(itemView, new GoodsCardViewHolderDelegate.OnGoodsCardViewListener() {
            @Override
            public void onItemClick(View view, GoodsGroupListBean goodsGroup, int position) {
                // The two strings are passed as the source labels of this launch.
                GoodsDetailActivity.launch(view.getContext(), goodsGroup.id, "课程详情页", "关联课程推荐");
                StatAgent.onEvent(view.getContext(), "CourseDetail_clickCourseCardCommend");
            }
        });
    }

    @Override
    public void bind(Context context, GoodsRecommendGoodsItemModel model, int position) {
        GoodsGroupListBean goodsItem = model.goodsItem;
        // A null goodsItem returns before binding, so a recycled row keeps its previous card.
        if (goodsItem == null) return;

        goodsCardDelegate.bindData(goodsItem, position);
    }

    @Override
    public void bindWithPayloads(Context context, GoodsRecommendGoodsItemModel model, List<Object> payloads, int position) {
        // Empty payloads mean a full rebind; otherwise only the delegate's payload update runs.
        if (payloads.isEmpty()) {
            bind(context, model, position);
        } else {
            goodsCardDelegate.bindPayloads(model.goodsItem, payloads);
        }
    }
}
