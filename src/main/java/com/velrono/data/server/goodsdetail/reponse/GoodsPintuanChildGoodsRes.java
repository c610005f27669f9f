/*
 * Response carrying a single GoodsPinTuanInfo in data on top of the BaseRes fields.
 */
package com.velrono.data.server.goodsdetail.reponse;

import com.velrono.data.server.goodsdetail.entity.GoodsPinTuanInfo;
import com.lorlanex.android.platform.server.BaseRes;

/**
 * 功能：通用响应数据
 */

public class GoodsPintuanChildGoodsRes extends BaseRes {
    public GoodsPinTuanInfo data;
}
