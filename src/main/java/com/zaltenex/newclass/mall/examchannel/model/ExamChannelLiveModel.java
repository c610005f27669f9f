/*
 * Visitable row model for a live lesson, holding the lesson, its click listener and the last-item
 * flag, with row type 2. Subclasses change only the type. The static findVideoLive picks, from a
 * list, the lesson to show as the video row.
 */
package com.zaltenex.newclass.mall.examchannel.model;

import android.text.TextUtils;

import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import com.zaltenex.newclass.mall.examchannel.viewholder.ExamChannelBaseLiveViewHolder;
import com.lorlanex.android.liveplatform.LiveTimeUtils;
import com.lorlanex.android.platform.model.Visitable;

import java.util.List;

/**
 * A live lesson row of a channel or live forum page: the lesson, the listener of its clicks,
 * and whether it is the last live row (drawn without a divider).
 */
public class ExamChannelLiveModel implements Visitable {
    private GoodsLiveDetailBean liveDetail;
    private ExamChannelBaseLiveViewHolder.OnGoodsLiveItemClickListener listener;
    private boolean lastItem;

    /**
     * The lesson that the page plays as a video row: the first one that is on air now and has
     * a stream to play; null when none is.
     */
    public static GoodsLiveDetailBean findVideoLive(List<GoodsLiveDetailBean> lives) {
        // A null list yields null, as does a list where no lesson matches.
        if (lives == null) {
            return null;
        }
        for (GoodsLiveDetailBean live : lives) {
            // Both checks must pass, and list order decides. For example, with A ended, B on air
            // without a URL and C on air with a URL, the result is C.
            if (LiveTimeUtils.isLiveNow(live.startTime, live.endTime) && !TextUtils.isEmpty(live.liveUrl)) {
                return live;
            }
        }
        return null;
    }

    public GoodsLiveDetailBean getLiveDetail() {
        return liveDetail;
    }

    public void setLiveDetail(GoodsLiveDetailBean liveDetail) {
        this.liveDetail = liveDetail;
    }

    public ExamChannelBaseLiveViewHolder.OnGoodsLiveItemClickListener getListener() {
        return listener;
    }

    public void setItemClickListener(ExamChannelBaseLiveViewHolder.OnGoodsLiveItemClickListener listener) {
        this.listener = listener;
    }

    public boolean isLastItem() {
        return lastItem;
    }

    /**
     * The flag is only stored here; the code that builds the rows sets it.
     */
    public void setLastItem(boolean lastItem) {
        this.lastItem = lastItem;
    }

    @Override
    public int type() {
        return 2;
    }
}
