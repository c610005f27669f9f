/*
 * Turns clicks on live-lesson rows into tracking events, detail-page launches and subscribe
 * actions, using an int source code to choose the event name and page label. The caller builds it
 * with an activity, a shared CompositeSubscription, a root view and the source, then fetches the
 * one listener through getItemClickListener and hands it to list items. A row-body click tracks an
 * event and opens GoodsLiveDetailActivity for the row's id. A status-button click copies the row
 * into a SubscribeBean and passes it to a lazily created OnLiveSubscribeClickImpl, which is kept
 * across clicks.
 */
package com.zaltenex.newclass.mall.liveinfo;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import com.velrono.data.server.liveinfo.entity.GoodsLiveShareBean;
import com.velrono.data.server.liveinfo.entity.SubscribeBean;
import com.zaltenex.newclass.mall.examchannel.viewholder.ExamChannelBaseLiveViewHolder.OnGoodsLiveItemClickListener;
import com.zaltenex.newclass.mall.liveinfo.logic.OnLiveSubscribeClickImpl;
import com.lorlanex.android.platform.stat.StatAgent;

import rx.subscriptions.CompositeSubscription;

public class GoodsLiveEventDelegate {

    /**
     * Context for tracking, for starting the detail page and for the subscribe handler.
     */
    private Activity activity;
    /**
     * Handed to the subscribe handler when it is first built, so its requests are tied to the
     * owner's subscription group.
     */
    private CompositeSubscription subscriptions;
    /**
     * Returned to the subscribe handler as the root view for its share popup.
     */
    private View rootView;
    /**
     * Source code; 2 selects the channel-page event and label, and any other value selects the
     * live-forum ones.
     */
    protected int liveSource;
    /**
     * Null until the first status-button click.
     */
    private OnLiveSubscribeClickImpl subscribeClickDelegate;

    public GoodsLiveEventDelegate(Activity activity, CompositeSubscription subscriptions,
                                  View rootView, int liveSource) {
        this.activity = activity;
        this.subscriptions = subscriptions;
        this.rootView = rootView;
        this.liveSource = liveSource;
    }


    /**
     * Returns the same listener instance on every call, so all rows wired to one delegate share
     * its state.
     */
    public OnGoodsLiveItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    /**
     * The anonymous class reads activity, liveSource and rootView when a click happens, not when
     * the field is set up, so it sees the values the constructor assigned.
     */
    private OnGoodsLiveItemClickListener itemClickListener = new OnGoodsLiveItemClickListener() {
        @Override
        public void onGoodsLiveItemClick(GoodsLiveDetailBean goodsLiveDetailBean) {
            // Only the value 2 chooses the channel event; for example 1 or 0 both track the
            // live-forum event.
            if (liveSource == 2) {
                //频道页直播点击
                StatAgent.track(activity, "ExaminationChannel_clickLiveLesson");
            } else {
                // 直播大讲堂：点击直播课点击
                StatAgent.track(activity, "LiveForum_clickLiveLesson");
            }
            // Opens the detail screen by the row's id only; the rest of the bean is not passed on.
            GoodsLiveDetailActivity.start(activity, goodsLiveDetailBean.id);
        }

        // Runs on the row's status button.
        @Override
        public void onLiveStatusButtonClick(@NonNull final GoodsLiveDetailBean goodsLiveDetailBean) {
            // Copies the row's fields into a fresh SubscribeBean; a few are renamed on the way,
            // such as lessonId to lastLessonId and classId to roomId.
            SubscribeBean subscribeBean = new SubscribeBean();
            subscribeBean.startTime = goodsLiveDetailBean.startTime;
            subscribeBean.endTime = goodsLiveDetailBean.endTime;
            subscribeBean.liveId = goodsLiveDetailBean.id;
            subscribeBean.isSubscribe = goodsLiveDetailBean.isSubscribe();
            subscribeBean.isFree = goodsLiveDetailBean.isFree();
            subscribeBean.isSummit = goodsLiveDetailBean.isSummit();
            subscribeBean.lessonName = goodsLiveDetailBean.liveTheme;
            subscribeBean.topId = goodsLiveDetailBean.topId;
            subscribeBean.sid = goodsLiveDetailBean.sid;
            subscribeBean.teacherId = goodsLiveDetailBean.teacherId;
            subscribeBean.teacherName = goodsLiveDetailBean.teacherName;
            subscribeBean.cname = goodsLiveDetailBean.cname;
            subscribeBean.lastLessonId = goodsLiveDetailBean.lessonId;
            subscribeBean.secondCategoryId = goodsLiveDetailBean.secondCategoryId;
            subscribeBean.secondCategoryName = goodsLiveDetailBean.secondCategoryName;
            subscribeBean.categoryId = goodsLiveDetailBean.categoryId;
            subscribeBean.categoryName = goodsLiveDetailBean.categoryName;
            subscribeBean.liveLessonId = goodsLiveDetailBean.liveLessonId;
            subscribeBean.liveLessonName = goodsLiveDetailBean.liveLessonName;
            subscribeBean.roomId = goodsLiveDetailBean.classId;
            // Same test as the tracking branch: 2 gives the channel-page label, anything else the
            // live-forum label.
            if (liveSource == 2) {
                subscribeBean.belongPage = "频道页";
            } else {
                subscribeBean.belongPage = "直播大讲堂";
            }
            // The handler is created once and reused; later clicks only swap in the new bean. Its
            // source is fixed by the first click.
            if (subscribeClickDelegate == null) {
                subscribeClickDelegate = new OnLiveSubscribeClickImpl(activity, activity, subscribeBean, subscriptions);
                subscribeClickDelegate.setSource(liveSource);
            } else {
                subscribeClickDelegate.setSubscribeBean(subscribeBean);
            }
            // Set on every click, so a share describes the live just tapped.
            subscribeClickDelegate.setSharePopWindowListener(new OnLiveSubscribeClickImpl.OnSharePopWindowListener() {
                @Override
                public GoodsLiveShareBean getGoodsLiveShareBean() {
                    // hasDetail is turned into a boolean by comparing with 1, so any other value,
                    // including 0 or 2, counts as no detail.
                    return new GoodsLiveShareBean(goodsLiveDetailBean.id,
                            goodsLiveDetailBean.liveTheme,
                            goodsLiveDetailBean.hasDetail == 1,
                            "直播大讲堂");
                }

                @Override
                public View getSharePopWindowRootView() {
                    return rootView;
                }
            });
            // Subscribe state, free or summit flags and times all travel in the bean set just
            // above.
            subscribeClickDelegate.onSubscribeClick();
        }
    };
}
