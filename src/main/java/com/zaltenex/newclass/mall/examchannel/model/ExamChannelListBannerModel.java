/*
 * Visitable row model holding the list of NewBannerBean for the channel's small banners, set and
 * read as is.
 */
package com.zaltenex.newclass.mall.examchannel.model;

import com.velrono.data.server.study.entity.NewBannerBean;
import com.lorlanex.android.platform.model.Visitable;

import java.util.List;

/**
 * The row of up to three small banners on the exam channel page.
 */
public class ExamChannelListBannerModel implements Visitable {
    private List<NewBannerBean> banners;

    public List<NewBannerBean> getBanners() {
        return banners;
    }

    public void setBanners(List<NewBannerBean> banners) {
        this.banners = banners;
    }

    @Override
    public int type() {
        // Row type 7, distinct from the header banner's 1.
        return 7;
    }
}
