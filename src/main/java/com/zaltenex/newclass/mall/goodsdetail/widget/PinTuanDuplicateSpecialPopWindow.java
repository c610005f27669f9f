/*
 * Adapts the duplicate-special popup to group-buy child goods. The goods adapter is switched to
 * type 1, and each child goods is converted to a GoodsInfo that uses its group price as the sale
 * price. The converted goods are then grouped by area. The stored group id chooses the buy button
 * text: joining an existing group when it is above zero, starting one otherwise.
 */
package com.zaltenex.newclass.mall.goodsdetail.widget;

import android.content.Context;
import android.view.View;

import com.velrono.data.server.discover.entity.GoodsInfo;
import com.velrono.data.server.entity.FlowListItemBean;
import com.velrono.data.server.goodsdetail.entity.GoodsPinTuanChildGoods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拼团专属窗
 */
public class PinTuanDuplicateSpecialPopWindow extends DuplicateSpecialWindow {
    /**
     * 拼团id, > 0 表示去参团； <= 0 表示去发起拼团；
     */
    private long pinTuanId;

    public PinTuanDuplicateSpecialPopWindow(Context context, Context hostContext, View attachedView, OnDuplicateSpecialImplListener listener) {
        super(context, hostContext, attachedView, listener);
        // 拼团类型
        goodsAdapter.setType(1);
    }

    @Override
    public void onUnableClicked(int resultCode) {
        //no impl
    }

    @Override
    protected Map<Integer, List<GoodsInfo>> groupGoodsByArea(List<? extends FlowListItemBean> goods) {
        // Area 0 is the unpartitioned bucket that receives every goods; it is created up front so
        // the add at the end of each pass always finds it.
        Map<Integer, List<GoodsInfo>> group = new HashMap<>();
        //未分区
        int defaultAreaId = 0;
        group.put(defaultAreaId, new ArrayList<>());
        for (int i = 0; i < goods.size(); i++) {
            // Every element must be a GoodsPinTuanChildGoods, or this cast throws
            // ClassCastException.
            GoodsPinTuanChildGoods item = (GoodsPinTuanChildGoods) goods.get(i);
            GoodsInfo goodsInfo = new GoodsInfo();
            goodsInfo.setGoodsId(item.getGoodsId());
            goodsInfo.setGoodsName(item.getName());
            goodsInfo.setGoodsAlia(item.getAlias());
            goodsInfo.setStartTime(item.getStartTime());
            goodsInfo.setEndTime(item.getEndTime());
            goodsInfo.setServiceList(item.serviceList);
            goodsInfo.setGiftList(item.giftList);
            goodsInfo.setEnable(item.isEnable());
            goodsInfo.setSalePrice(item.getPinTuanPrice());
            goodsInfo.setOriginalPrice(item.getOriginalPrice());

            // A goods also joins each non-zero area it lists. For example, area ids [3, 0, 5] put
            // it into buckets 3 and 5, and area 0 gets it once below. A repeated id adds it to
            // that bucket again.
            if (item.getAreaIds() != null && item.getAreaIds().size() > 0) {
                for (int j = 0; j < item.getAreaIds().size(); j++) {
                    int areaId = item.getAreaIds().get(j);
                    if (areaId != defaultAreaId) {
                        if (group.containsKey(areaId)) {
                            group.get(areaId).add(goodsInfo);
                        } else {
                            List<GoodsInfo> tmp = new ArrayList<>();
                            tmp.add(goodsInfo);
                            group.put(areaId, tmp);
                        }
                    }
                }
            }

            group.get(defaultAreaId).add(goodsInfo);
        }
        return group;
    }

    @Override
    protected String getBuyButtonText() {
        return pinTuanId > 0 ? "一键参团" : "立即发起拼团";
    }

    public long getPinTuanId() {
        return pinTuanId;
    }

    public void setPinTuanId(long pinTuanId) {
        this.pinTuanId = pinTuanId;
    }

}
