/*
 * Response whose data field holds a list of GoodsSchedules entries, added to the fields BaseRes
 * supplies.
 */
package com.velrono.data.server.goodsdetail.reponse;

import com.velrono.data.server.goodsdetail.entity.GoodsSchedules;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

/**
 * 功能：通用响应数据
 */

public class GoodsAllScheduleRes extends BaseRes {

    public List<GoodsSchedules> data;
}
