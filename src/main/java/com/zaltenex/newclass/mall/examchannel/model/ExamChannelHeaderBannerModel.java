/*
 * Visitable row model for a banner carousel: a list of NewBanner and a source string.
 * setBannerList feeds the same field as setBanners, and setTitle and setPageName both write
 * source, so whichever is called last wins.
 */
package com.zaltenex.newclass.mall.examchannel.model;

import com.velrono.data.server.entity.NewBanner;
import com.lorlanex.android.platform.model.Visitable;

import java.util.List;

/**
 * The banner carousel at the head of a channel page, and the name of the page that shows it
 * (the source that a banner click reports).
 */
public class ExamChannelHeaderBannerModel implements Visitable {
    private List<NewBanner> banners;
    private String source;

    public List<NewBanner> getBanners() {
        return banners;
    }

    public void setBanners(List<NewBanner> banners) {
        this.banners = banners;
    }

    /**
     * Same field as setBanners.
     */
    public void setBannerList(List<NewBanner> banners) {
        setBanners(banners);
    }

    public String getSource() {
        return source;
    }

    public void setPageName(String pageName) {
        this.source = pageName;
    }

    /**
     * Writes source, not a separate title.
     */
    public void setTitle(String title) {
        setPageName(title);
    }

    @Override
    public int type() {
        // Row type 1; the other channel rows use 2 (live), 3 (live video), 4 (live image) and 7
        // (list banner).
        return 1;
    }
}
