/*
 * Chooses which inline video in the exam channel list plays, and starts or stops it.
 * updatePlayback is driven by idle scrolls, resume and data loads. It collects rows whose video
 * (or default image) is at least half visible and picks the one nearest the middle. On Wi-Fi with
 * list autoplay enabled, that video starts after a delay and the previous one is released.
 * currentVideoView is the single shared state: the delayed start checks it, so a superseded
 * request does nothing. Player events hide or release a view when its surface goes away, it
 * errors, or it finishes.
 */
package com.zaltenex.newclass.mall.examchannel;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.ListVideoPlayItem;
import base.VideoDefinition;

import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import com.zaltenex.newclass.mall.R;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.Network;
import com.lorlanex.android.playercontroller.ListVideoItemView;
import com.lorlanex.android.service.ServiceFactory;
import com.yy.android.educommon.log.YLog;

import java.util.ArrayList;

public class LiveVideoOperator {
    private Context context;

    /**
     * Scratch list, cleared and refilled on every updatePlayback.
     */
    ArrayList<ListVideoItemView> visibleVideoViews = new ArrayList<>();
    /**
     * The view chosen to play, or null after pause or when no row qualifies.
     */
    private ListVideoItemView currentVideoView;

    public LiveVideoOperator(Context context) {
        this.context = context;
    }

    /**
     * Surface loss and errors stop and hide the view. Completion only hides it and leaves the
     * player itself alone.
     */
    private ListVideoItemView.VideoEventListener videoEventListener = new ListVideoItemView.VideoEventListener() {
        @Override
        public void onSurfaceDestroy(ListVideoItemView v) {
            releaseVideoView(v);
        }

        @Override
        public void onCompletion(ListVideoItemView v) {
            updateDefaultImage(v, true);
            v.setVisibility(View.GONE);
        }

        @Override
        public void onError(ListVideoItemView v) {
            releaseVideoView(v);
        }
    };

    /**
     * 延迟播放指定视频
     *
     * @param videoView the list video item view
     */
    private void playWithDelay(final ListVideoItemView videoView) {
        // A view that is already playing gets nothing posted, so a view that stays current across
        // scans keeps playing uninterrupted.
        if (!videoView.isPlaying()) {
            videoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If a later scan picked another view, or pausePlayback cleared the current
                    // one, within the 300 ms, this stale start does nothing.
                    if (videoView != currentVideoView) {
                        return;
                    }
                    updateDefaultImage(videoView, false);
                    videoView.setVisibility(View.VISIBLE);

                    if (videoView.getTag() != null) {
                        GoodsLiveDetailBean liveDetailBean= (GoodsLiveDetailBean) videoView.getTag();
                        ListVideoPlayItem playItem = buildPlayItem(liveDetailBean);
                        videoView.setPlayItem(playItem);
                        // With no URL the view is left visible but not started, and no event
                        // listener is attached.
                        if (TextUtils.isEmpty(videoView.getPlayListItem().getPlayUrl())) {
                            YLog.warn("ListVideo", "url is empty!! " + liveDetailBean.id + " / " + liveDetailBean.getTitle());
                            return;
                        }
                        videoView.setVideoEventListener(videoEventListener);
                        videoView.playAt(0L);
                    }
                }
            }, 300);
        }
    }

    private void releaseVideoView(ListVideoItemView videoView) {
        stopAndHide(videoView);
        videoView.stopPlayback();
    }

    /**
     * Only the idle state triggers a re-scan, not every scroll delta.
     */
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            updatePlayback(recyclerView);
        }
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    public void updatePlayback(RecyclerView recyclerView) {
        if (recyclerView == null) return;

        visibleVideoViews.clear();

        LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        ListVideoItemView preVideoView = currentVideoView;

        // Only rows currently laid out are children; rows without a video view are skipped.
        for (int i = 0, count = mLayoutManager.getChildCount(); i < count; ++i) {
            ListVideoItemView videoView;
            int itemVideoId = R.id.item_video_view; // 视频View id
            if (mLayoutManager.getChildAt(i) == null || mLayoutManager.getChildAt(i).findViewById(itemVideoId) == null) {
                continue;
            }

            videoView = mLayoutManager.getChildAt(i).findViewById(itemVideoId);
            // A hidden video is judged by the row's default image, so a row counts as visible
            // before its video is shown.
            View relyView = videoView.getVisibility() == View.VISIBLE ? videoView :
                    mLayoutManager.getChildAt(i).findViewById(R.id.default_image);
            boolean isHalfVisible = isHalfVisible(relyView);

            if (isHalfVisible) {
                visibleVideoViews.add(videoView);
            }
        }

        ListVideoItemView mostVisibleView = null;
        if (visibleVideoViews.size() > 1) {
            mostVisibleView = findMostVisibleView(visibleVideoViews);
        } else if (visibleVideoViews.size() == 1) {
            mostVisibleView = visibleVideoViews.get(0);
        }

        // With nothing half visible, the previous video is released. Otherwise, if the autoplay
        // conditions fail, nothing changes and currentVideoView keeps its old value.
        if (mostVisibleView == null) {
            if(preVideoView != null) {
                releaseVideoView(preVideoView);
                currentVideoView = null;
            }
        } else if (Network.getNetworkType(context) == Network.Type.WIFI && ServiceFactory.getAppService().isAutoPlayListVideo()) {
            playWithDelay(mostVisibleView);
            currentVideoView = mostVisibleView;
            // The previous view is released only when it holds a different play item object, so
            // rescanning the same video does not stop it.
            if (preVideoView != null && preVideoView.getPlayListItem() != mostVisibleView.getPlayListItem()) {
                releaseVideoView(preVideoView);
            }
        }
    }

    /**
     * 返回中心位置最靠上的一个（默认第一个）
     */
    public <T extends View> T findMostVisibleView(ArrayList<T> views) {
        // Estimates each view's vertical center as visible bottom minus half height and keeps the
        // smallest value up to half the screen height; on ties the later view wins. On a 1920 px
        // screen (limit 960), a view with bottom 800 and height 600 gives 500 and beats one giving
        // 1400. If no view is under 960, index 0 is returned.
        int maxDistanceY = DisplayUtils.getScreenHeight(context) / 2;
        int maxPos = 0;
        for (int i = 0; i < views.size(); i++) {
            View itemView = views.get(i);
            Rect globalVisibleRect = new Rect();
            itemView.getGlobalVisibleRect(globalVisibleRect);
            int gap = globalVisibleRect.bottom - itemView.getHeight() / 2;
            if (gap <= maxDistanceY) {
                maxDistanceY = gap;
                maxPos = i;
            }
        }
        return views.get(maxPos);
    }

    /**
     * 判断视频高度过半
     *
     * @param view the item video view
     */
    public boolean isHalfVisible(View view) {
        // Views with no height never count. For a 400 px view, a visible rect of 0..250 or
        // 150..400 passes, while 0..150 fails.
        if (view.getHeight() <= 0) return false;

        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        //顶部完整可见且可见部分过半，或底部完整可见且可见部分过半
        int mid = view.getHeight() / 2;
        int end = view.getHeight();
        return (rect.top == 0 && rect.bottom >= mid) || (rect.top <= mid && rect.bottom == end);
    }

    //创建ListVideoPlayItem
    private ListVideoPlayItem buildPlayItem(GoodsLiveDetailBean liveDetailBean) {
        ListVideoPlayItem videoPlayItem = new ListVideoPlayItem();
        videoPlayItem.addDefinition(new VideoDefinition(3, liveDetailBean.liveUrl));
        // Concatenating with "" turns a null lesson name into the text "null" instead of passing
        // null.
        videoPlayItem.setName("" + liveDetailBean.liveLessonName);
        return videoPlayItem;
    }

    /**
     * Hides the view with the same steps as completion; releaseVideoView adds stopPlayback after
     * this.
     */
    private void stopAndHide(ListVideoItemView videoView) {
        updateDefaultImage(videoView, true);
        videoView.setVisibility(View.GONE);
    }

    // 仅查找默认图，当前并不改变其显示状态
    private void updateDefaultImage(ListVideoItemView video, boolean showImage) {
        if (video.getParent() != null) {
            ImageView defaultImage = ((View) video.getParent()).findViewById(R.id.default_image);
        }
    }

    public void pausePlayback() {
        // Releasing and clearing means the next updatePlayback treats whatever it picks as a new
        // start.
        if (currentVideoView != null) {
            releaseVideoView(currentVideoView);
            currentVideoView = null;
        }
    }
}
