/*
 * Declares view callbacks for showing a list of GoodsSchedules or reporting a schedule error by a
 * key string.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.presenter;

import com.velrono.data.server.goodsdetail.entity.GoodsSchedules;
import com.lorlanex.android.tiku.mall.presenter.IBassDataUI;

import java.util.List;

public interface IGoodsAllScheduleView extends IBassDataUI {
    void showSchedules(List<GoodsSchedules> list);
    void showScheduleError(String key);
}
