/*
 * Callbacks for a schedule screen: the list of GoodsSchedules on success, or a message string on
 * failure.
 */
package com.zaltenex.newclass.mall.goodsdetail.presenter;

import com.velrono.data.server.goodsdetail.entity.GoodsSchedules;
import com.zaltenex.newclass.mall.base.IBassDataUI;

import java.util.List;

public interface IGoodsAllScheduleView extends IBassDataUI {
    void onGetScheduleSuccess(List<GoodsSchedules> list);

    void onGetScheduleFailed(String msg);
}
