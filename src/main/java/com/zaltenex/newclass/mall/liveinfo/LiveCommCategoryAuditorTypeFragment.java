/*
 * Shows one second category's live lessons in a pull-to-refresh list, with an optional banner as
 * the first row. Arguments from newInstance give the category id, the live type and the banner
 * flag; onCreateView wires the list and starts the first load through the presenter. Presenter
 * callbacks rebuild the adapter's row list: a banner row of type 1 is kept at index 0,
 * addLiveItems turns each live into a video, image or plain row model, and the tail row carries
 * the last-item flag. A LiveVideoOperator is created when a video row first appears and is fed
 * scroll events and fragment pause and resume. An EventBus message about subscribe state reloads
 * the list.
 */
package com.zaltenex.newclass.mall.liveinfo;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.entity.NewBanner;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.examchannel.ExamChannelAdapter;
import com.zaltenex.newclass.mall.examchannel.LiveVideoOperator;
import com.zaltenex.newclass.mall.examchannel.model.ExamChannelHeaderBannerModel;
import com.zaltenex.newclass.mall.examchannel.model.ExamChannelLiveImageModel;
import com.zaltenex.newclass.mall.examchannel.model.ExamChannelLiveModel;
import com.zaltenex.newclass.mall.examchannel.model.ExamChannelLiveVideoModel;
import com.zaltenex.newclass.mall.liveinfo.presenter.ILiveCommonCategoryFrgPresenter;
import com.zaltenex.newclass.mall.liveinfo.presenter.LiveCommonCategoryFrgPresenter;
import com.zaltenex.newclass.message.LogicMessage;
import com.lorlanex.android.liveplatform.LiveTimeUtils;
import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * liveType, subscriptions and liveEventDelegate used here are inherited.
 */
public class LiveCommCategoryAuditorTypeFragment extends BaseLiveTypeListenerFragment implements ILiveCommonCategoryFrgPresenter.ILiveCommonCategoryFrgView {
    private int secondCategoryId;
    private PullLoadMoreRecyclerView pullLoadMoreView;
    private LoadingDataStatusView loadingStatusView;
    private ILiveCommonCategoryFrgPresenter presenter;
    private ExamChannelAdapter adapter;
    private boolean isShowBanner;
    private GoodsLiveDetailBean currentLiveBean;
    /**
     * Null until addLiveItems creates the first video row; kept across view re-creation.
     */
    LiveVideoOperator videoOperator;

    @Override
    protected View getLiveView() {
        return pullLoadMoreView;
    }

    @Override
    protected CompositeSubscription getCompositeSubscription() {
        return subscriptions;
    }

    @Override
    public CompositeSubscription getDetailCompositeSubscription() {
        return getCompositeSubscription();
    }

    /**
     * Forwards scroll events to videoOperator, so it must be called only once videoOperator exists
     * and once for each RecyclerView.
     */
    protected void addScrollListener() {
        pullLoadMoreView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                videoOperator.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                videoOperator.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Reads the arguments written by newInstance; with no bundle the id stays 0, the banner is off
     * and liveType keeps its inherited value.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            secondCategoryId = bundle.getInt("args_second_category_id");
            liveType = bundle.getInt("args_source");
            isShowBanner = bundle.getBoolean("args_is_show_banner");
        }
        // Paired with unregister in onDestroy; events reach onEvent in between.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.comm_auditor_frg_layout, null);
        pullLoadMoreView = (PullLoadMoreRecyclerView) root.findViewById(R.id.recycler_view);
        loadingStatusView = (LoadingDataStatusView) root.findViewById(R.id.loading_status_view);
        RecyclerView recyclerView = pullLoadMoreView.getRecyclerView();
        adapter = new ExamChannelAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // If the fragment kept a videoOperator from an earlier view, the new RecyclerView needs
        // its own scroll listener.
        if (videoOperator != null) {
            addScrollListener();
        }
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // A 15dp gap: below the last row, and above the first row unless it is the banner.
                // A single-row list counts as last only, so it gets just the bottom gap.
                int topOffset = DisplayUtils.dp2px(parent.getContext(), 15.0F);
                int postion = parent.getChildAdapterPosition(view);
                if (postion == parent.getAdapter().getItemCount() - 1) {
                    outRect.set(0, 0, 0, topOffset);
                } else if (postion == 0) {
                    // 首项不是Banner时顶部留出间距
                    if (adapter.getDataList().get(0).type() != 1) {
                        outRect.set(0, topOffset, 0, 0);
                    }
                }
            }
        });
        // Pull-down reloads from the first page; reaching the end asks for the next page.
        pullLoadMoreView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.getNextLiveItemList(secondCategoryId);
            }

            @Override
            public void onRefresh() {
                loadLiveData();
            }
        });
        loadingStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                loadingStatusView.setVisibility(View.INVISIBLE);
                loadLiveData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A fresh presenter is made with each view, and the first load starts right away.
        presenter = new LiveCommonCategoryFrgPresenter(this);
        loadLiveData();
        return root;
    }

    /**
     * Resets paging, requests the first page and, if enabled, the banner.
     */
    private void loadLiveData() {
        presenter.reset();
        presenter.getLiveItemList(true, true, secondCategoryId);
        if (isShowBanner) {
            presenter.getLiveBannerList(secondCategoryId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * For ON_REFRESH_LIVE_SUBSCRIBE_STATE, a positive secondCategoryId refreshes only the fragment
     * for that category, for example 12 refreshes only category 12; 0 or less refreshes every
     * registered fragment.
     */
    public void onEvent(LogicMessage msg) {
        YLog.info(this, "receive msg info " + msg.logicType.toString());
        switch (msg.logicType) {
            case ON_REFRESH_LIVE_SUBSCRIBE_STATE: {
                // The value is unboxed from an Object, so the message must carry an Integer under
                // this key.
                int liveSecondCategoryId = (int) msg.getValue("secondCategoryId");
                //当该直播预约信息的科目ID和当前页面ID一致时刷新直播列表
                if (liveSecondCategoryId > 0) {
                    if (liveSecondCategoryId == secondCategoryId) {
                        refreshLiveItems();
                    }
                } else {
                    refreshLiveItems();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Like loadLiveData but without the banner request; the existing banner row survives the
     * refresh.
     */
    private void refreshLiveItems() {
        presenter.reset();
        presenter.getLiveItemList(true, true, secondCategoryId);
    }

    @Override
    public void showLoading() {
        pullLoadMoreView.setRefreshing(true);
    }

    @Override
    public void dissLoading() {
        pullLoadMoreView.setRefreshing(false);
    }

    /**
     * Only the resumed page keeps video playing, since the pager resumes only the current
     * fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoOperator != null) {
            videoOperator.pausePlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoOperator != null) {
            videoOperator.updatePlayback(pullLoadMoreView.getRecyclerView());
        }
    }

    /**
     * @param isShowBanner 是否显示Banner
     */
    public static LiveCommCategoryAuditorTypeFragment newInstance(int second_category_id, int source, boolean isShowBanner) {
        // Keys must match those read in onCreate.
        Bundle bundle = new Bundle();
        bundle.putInt("args_second_category_id", second_category_id);
        bundle.putInt("args_source", source);
        bundle.putBoolean("args_is_show_banner", isShowBanner);
        LiveCommCategoryAuditorTypeFragment fragment = new LiveCommCategoryAuditorTypeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A null list means no more pages and turns off load-more.
     */
    @Override
    public void onGetMoreLiveItemListSuccess(List<GoodsLiveDetailBean> list) {
        loadingStatusView.setVisibility(View.GONE);
        if (list != null) {
            //update data
            //去掉原先最后一条数据的状态
            ExamChannelLiveModel lastData = (ExamChannelLiveModel) adapter.getDataList().get(adapter.getDataList().size() - 1);
            lastData.setLastItem(false);
            //加载数据
            addLiveItems(list);
            //重置最后一条数据的状态
            ((ExamChannelLiveModel) adapter.getDataList().get(adapter.getDataList().size() - 1)).setLastItem(true);
            adapter.notifyDataSetChanged();
            pullLoadMoreView.finishLoadMore();
        } else {
            pullLoadMoreView.finishLoadMore();
            pullLoadMoreView.setHasMore(false);
        }
    }

    /**
     * true shows the error view, which reloads when tapped; false only shows a toast.
     */
    @Override
    public void onGetLiveItemListError(boolean b) {
        if (b) {
            loadingStatusView.showLoadError();
            loadingStatusView.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.showToast(getContext(), "没有更多直播信息！");
        }
    }

    /**
     * Clears the list but keeps the banner row, so a banner that arrived first is not lost.
     */
    @Override
    public void onRefreshLiveItemListSuccess(List<GoodsLiveDetailBean> list) {
        loadingStatusView.setVisibility(View.GONE);
        pullLoadMoreView.setRefreshing(false);
        // Load-more is enabled again, undoing an earlier end of data.
        pullLoadMoreView.setHasMore(true);
        if (adapter.getDataList().size() > 0 && adapter.getDataList().get(0).type() == 1) {
            //如果有Banner先保存下这个Banner
            Visitable banner = adapter.getDataList().get(0);
            adapter.clearData();
            adapter.getDataList().add(banner);
        } else {
            adapter.clearData();
        }
        // Cleared so addLiveItems picks the video live afresh from this first page.
        currentLiveBean = null;
        // On an empty result the old rows are cleared and the list is still notified.
        if (list != null && list.size() > 0) {
            addLiveItems(list);
            //每页加载后切换加载状态
            ((ExamChannelLiveModel) adapter.getDataList().get(adapter.getDataList().size() - 1)).setLastItem(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the empty view; tapping it runs the same reload as the error view.
     */
    @Override
    public void onNoData() {
        loadingStatusView.showEmptyView(R.mipmap.ic_empty_live, "暂时没有直播安排");
        loadingStatusView.setVisibility(View.VISIBLE);
    }

    /**
     * Stops both refresh and load-more indicators; the toast shows only when b is false.
     */
    @Override
    public void onNoMoreData(boolean b) {
        pullLoadMoreView.setRefreshing(false);
        pullLoadMoreView.finishLoadMore();
        pullLoadMoreView.setHasMore(false);
        if (!b) {
            ToastUtil.showToast(getContext(), "没有更多直播信息！");
        }
    }

    /**
     * A null or empty banner list leaves any existing banner unchanged.
     */
    @Override
    public void onGetBannerListSuccess(List<NewBanner> banners) {
        if (banners != null && banners.size() > 0) {
            ExamChannelHeaderBannerModel headerBannerModel = new ExamChannelHeaderBannerModel();
            headerBannerModel.setBannerList(banners);
            headerBannerModel.setPageName("直播大讲堂");
            // Replaces an old banner instead of stacking a second one at index 0.
            if (adapter.getDataList().size() > 0 && adapter.getDataList().get(0).type() == 1) {
                adapter.getDataList().remove(0);
            }
            adapter.getDataList().add(0, headerBannerModel);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds 5dp top padding when no banner is shown.
     */
    @Override
    public void onNoHeaderBanner() {
        pullLoadMoreView.setPadding(0, DisplayUtils.dp2px(5.0F), 0, 0);
    }

    /***
     * 添加直播列表项
     */
    private void addLiveItems(List<GoodsLiveDetailBean> goodsLiveDetailBeans) {
        // The current live is chosen from a refresh's first batch; later pages reuse it.
        if (currentLiveBean == null) {
            currentLiveBean = ExamChannelLiveModel.findVideoLive(goodsLiveDetailBeans);
        }
        // Order of checks: the chosen video live gets a video row, others on air now get an image
        // row, and all the rest a plain row. For example, with A chosen and B on air, A is video,
        // B is image and C is plain.
        for (int i = 0; i < goodsLiveDetailBeans.size(); i++) {
            GoodsLiveDetailBean bean = goodsLiveDetailBeans.get(i);
            ExamChannelLiveModel model;
            if (currentLiveBean != null && bean.id == currentLiveBean.id) {
                model = new ExamChannelLiveVideoModel();
                model.setLiveDetail(bean);
                model.setItemClickListener(liveEventDelegate.getItemClickListener());
                // The first video row creates the operator and attaches its scroll listener, so
                // the listener is added once per view.
                if (videoOperator == null) {
                    videoOperator = new LiveVideoOperator(getActivity());
                    addScrollListener();
                }
            } else if (LiveTimeUtils.isLiveNow(bean.startTime, bean.endTime)) {
                model = new ExamChannelLiveImageModel();
                model.setLiveDetail(bean);
                model.setItemClickListener(liveEventDelegate.getItemClickListener());
            } else {
                model = new ExamChannelLiveModel();
                model.setLiveDetail(bean);
                model.setItemClickListener(liveEventDelegate.getItemClickListener());
            }
            adapter.addData(model);
        }
    }
}
