/*
 * Response for the home recommendation call: getHomeRecommendGoods parses the reply into this, and
 * data holds the GoodsGroupRecommendBean list.
 */
package com.velrono.data.server.home.reponse;

import com.velrono.data.server.home.entity.GoodsGroupRecommendBean;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

public class GoodsGroupRecommendRes extends BaseRes {
    private List<GoodsGroupRecommendBean> data;

    public List<GoodsGroupRecommendBean> getData() {
        return data;
    }

    public void setData(List<GoodsGroupRecommendBean> data) {
        this.data = data;
    }
}
