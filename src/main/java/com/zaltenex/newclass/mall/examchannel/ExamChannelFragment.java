/*
 * Builds the exam channel page as one RecyclerView of typed models and keeps it in sync with a
 * presenter. A pull to refresh (or autoRefresh) asks the presenter for the whole page for
 * categoryId. The success callback clears the adapter and rebuilds it in display order: header
 * banner, list banner, WeChat sale card, live section, course groups, then "更多好课". Load-more
 * appends course cards only. LiveVideoOperator is created when a video live first appears. It gets
 * scroll, pause and resume events to pick the video that plays. EventBus is registered from
 * onCreateView to onDestroyView so subscription changes can update a live item in place.
 */
package com.zaltenex.newclass.mall.examchannel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.entity.CourseGroup;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import com.velrono.data.server.wechatsale.entity.WechatSaleModule;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.base.MallBaseFragment;
import com.zaltenex.newclass.mall.examchannel.model.ExamChannelCourseModel;
import com.zaltenex.newclass.mall.examchannel.model.ExamChannelDataModel;
import com.zaltenex.newclass.mall.examchannel.model.ExamChannelHeaderBannerModel;
import com.zaltenex.newclass.mall.examchannel.model.ExamChannelItemTitleModel;
import com.zaltenex.newclass.mall.examchannel.model.ExamChannelListBannerModel;
import com.zaltenex.newclass.mall.examchannel.model.ExamChannelLiveImageModel;
import com.zaltenex.newclass.mall.examchannel.model.ExamChannelLiveModel;
import com.zaltenex.newclass.mall.examchannel.model.ExamChannelLiveVideoModel;
import com.zaltenex.newclass.mall.examchannel.model.WechatSaleModel;
import com.zaltenex.newclass.mall.examchannel.presenter.ExamChannelContract;
import com.zaltenex.newclass.mall.examchannel.presenter.ExamChannelPresenter;
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;
import com.zaltenex.newclass.mall.goodsdetail.widget.GoodsCardViewHolderDelegate;
import com.zaltenex.newclass.mall.liveinfo.GoodsLiveEventDelegate;
import com.zaltenex.newclass.mall.liveinfo.LiveAuditoriumGroupListActivity;
import com.zaltenex.newclass.message.LogicMessage;
import com.zaltenex.newclass.message.LogicType;
import com.lorlanex.android.liveplatform.LiveTimeUtils;
import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.platform.utils.NetworkUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.viewholder.CommonExpandCollapseListener;
import com.lorlanex.android.platform.viewholder.model.ItemExpandCollapseModel;
import com.lorlanex.android.platform.widgets.AbstractMultiRecycleViewAdapter;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试频道页面
 */
public class ExamChannelFragment extends MallBaseFragment
        implements ExamChannelContract.IExamChannelMvpView {

    /**
     * Bound in onCreateView and null before it; most methods here assume the view has been
     * created.
     */
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    LoadingDataStatusView statusView;

    private ExamChannelContract.IExamChannelPresenter<ExamChannelContract.IExamChannelMvpView> presenter;
    private ExamChannelAdapter adapter;
    /**
     * Read by the refresh and load-more handlers, by onEvent and by onMoreLiveClick. It should be
     * set with setCategoryId before onCreateView's autoRefresh, or the first request is sent with
     * 0.
     */
    private int categoryId;

    /**
     * Stays null until a loaded live list contains a video live. After that it is kept across
     * refreshes and recreated views, and every use of it is null-checked.
     */
    private LiveVideoOperator liveVideoOperator;
    /**
     * Live models after the first one. They are kept out of the adapter, so the live section shows
     * one item until the toggle hands this list to liveExpandListener. It is cleared at the start
     * of every successful load.
     */
    List<Visitable> extraLiveModels = new ArrayList<>();
    /**
     * 是否需要滚动到特定标题
     */
    private boolean needScrollToTitle;

    /**
     * Opens goods detail with the source label stored in the card view's R.id.course_source tag,
     * or "课程推荐" when the card has no such tag.
     */
    private GoodsCardViewHolderDelegate.OnGoodsCardViewListener goodsCardListener =
            new GoodsCardViewHolderDelegate.OnGoodsCardViewListener() {
                @Override
                public void onGoodsCardViewClicked(View v, GoodsGroupListBean goodsGroup) {
                    if (v.getTag(R.id.course_source) != null) {
                        GoodsDetailActivity.startWithBelong(getActivity(),
                                goodsGroup.id,
                                getPageName(),
                                (String) v.getTag(R.id.course_source));
                    } else {
                        GoodsDetailActivity.startWithBelong(getActivity(),
                                goodsGroup.id,
                                getPageName(),
                                "课程推荐");
                    }

                }
            };

    /**
     * Created in onCreateView before the first autoRefresh, because every live model built on load
     * gets its item click listener from here.
     */
    protected GoodsLiveEventDelegate liveEventDelegate;

    private View.OnClickListener moreLiveClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            onMoreLiveClick(view);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    /**
     * Expands or collapses extraLiveModels under the live toggle. After the base class has moved
     * the items, it flips the last-item flag on the adapter item at position count − 1, which must
     * be an ExamChannelLiveModel.
     */
    private CommonExpandCollapseListener liveExpandListener =
            new CommonExpandCollapseListener() {
                @Override
                protected AbstractMultiRecycleViewAdapter getAdapter() {
                    return adapter;
                }

                @Override
                protected List getExpandData() {
                    return extraLiveModels;
                }

                @Override
                protected void onCollapse(int originalRemovedSize) {
                    super.onCollapse(originalRemovedSize);
                    // 收起后该项为最后一条直播
                    ExamChannelLiveModel first = (ExamChannelLiveModel) adapter.getItem(originalRemovedSize - 1);
                    first.setLastItem(true);
                }

                @Override
                protected void onExpand(int originalAddSize) {
                    super.onExpand(originalAddSize);
                    // 展开后该项不再是最后一条直播
                    ExamChannelLiveModel first = (ExamChannelLiveModel) adapter.getItem(originalAddSize - 1);
                    first.setLastItem(false);
                }
            };

    /**
     * When offline, both pull handlers show a toast and end their own spinner, since no presenter
     * callback will arrive to end it. Refresh reloads the whole page; load more asks for the next
     * course page.
     */
    private void initListeners() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!NetworkUtils.isNetworkConnected(getContext())) {
                    ToastUtil.showToast(getContext(), "当前网络不可用");
                    ExamChannelFragment.this.refreshLayout.finishLoadMore();
                    return;
                }
                presenter.getNextPageFAQList(categoryId);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (!NetworkUtils.isNetworkConnected(getContext())) {
                    ToastUtil.showToast(getContext(), "当前网络不可用");
                    ExamChannelFragment.this.refreshLayout.finishRefresh();
                    return;
                }
                presenter.getExamChannelData(categoryId, getWechatModule());
            }
        });

        // Tapping the empty or error state retries: it hides the state view and triggers a refresh
        // through onRefresh.
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                statusView.hide();
                refreshLayout.autoRefresh();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Called once per RecyclerView, when the operator is first created or when a new view is
     * created for an existing operator, so each RecyclerView gets only one scroll listener.
     */
    protected void addScrollListener() {
        if (recyclerView != null) {
            // The callbacks read the liveVideoOperator field when each event fires, so callers
            // only register once that field is non-null.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    liveVideoOperator.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    liveVideoOperator.onScrolled(recyclerView, dx, dy);
                }
            });
        }
    }

    /**
     * Module key sent with every full refresh; protected so a subclass can ask for another WeChat
     * sale module.
     */
    protected String getWechatModule() {
        return WechatSaleModule.MODULE_HQ_KSPDY.getWechatModule();
    }

    @Override
    protected String getPageName() {
        // Sent as the source page when opening goods detail, and set on the header banner model.
        return "频道页";
    }

    @Override
    public void hideLoading() {
        statusView.hide();
    }

    /**
     * Goes through onRefresh, so the network check and the full reload both apply.
     */
    public void refreshData() {
        refreshLayout.autoRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root;
        // the fragment machinery attaches the returned view.
        View view = inflater.inflate(R.layout.mall_fragment_exam_channel, null);
        refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        statusView = view.findViewById(R.id.status_view);

        initListeners();

        presenter = new ExamChannelPresenter();
        presenter.onAttach(this);

        adapter = new ExamChannelAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // When a view is recreated and an operator survives from an earlier load, the new
        // RecyclerView needs its own scroll listener.
        if (liveVideoOperator != null) {
            addScrollListener();
        }

        //注册EventBus
        EventBus.getDefault().register(this);

        liveEventDelegate = new GoodsLiveEventDelegate(getActivity(), compositeSubscription, refreshLayout, 2);

        statusView.showLoading();
        // Everything the refresh and data callbacks use is set up above: presenter, adapter and
        // liveEventDelegate. This call starts the first load through onRefresh.
        refreshLayout.autoRefresh();
        return view;
    }

    /**
     * Called when a full load produced no items. It ends the refresh, turns off load more and
     * shows the empty text.
     */
    public void onDataEmpty() {
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setNoMoreData(true);
        statusView.showEmpty("暂无任何课程信息~");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.onDetach();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onError(Throwable e) {
        // The error view shown here retries through the statusView click listener.
        YLog.error("", e);
        refreshLayout.finishRefresh();
        statusView.showLoadError();
    }

    /**
     * Only subscription-state messages for this category matter. A positive liveId marks the
     * matching live in the adapter as subscribed and redraws without a request. For example,
     * secondCategoryId 5, categoryId 5 and liveId 12 set isSubscribe to 1 on the live whose id is
     * 12. A liveId of 0 or less reloads the whole page instead.
     */
    public void onEvent(LogicMessage message) {
        YLog.info(this, "receive msg info " + message.logicType.toString());
        if (message.logicType == LogicType.ON_REFRESH_LIVE_SUBSCRIBE_STATE) {
            // 更新直播公开课预约状态
            int secondCategoryId = (int) message.getParam("secondCategoryId");
            if (secondCategoryId > 0) {
                if (secondCategoryId == categoryId) {
                    int liveId = (int) message.getParam("liveId");
                    if (liveId > 0) {
                        List<Visitable> visitableList = adapter.getDatas();
                        int count = visitableList.size();
                        for (int i = 0; i < count; ++i) {
                            Visitable visitable = visitableList.get(i);
                            if (visitable instanceof ExamChannelLiveModel) {
                                ExamChannelLiveModel liveModel = (ExamChannelLiveModel) visitable;
                                if (liveModel.getLiveDetail().id == liveId) {
                                    liveModel.getLiveDetail().isSubscribe = 1; // 已预约
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    } else {
                        refreshData();
                    }
                }
            }
        }
    }

    /**
     * 获取考试频道数据失败
     */
    @Override
    public void onGetExamChannelDataFailed() {
        refreshLayout.finishRefresh();
        statusView.showLoadError();
    }

    /**
     * 获取考试频道数据成功
     */
    @Override
    public void onGetExamChannelDataSuccess(ExamChannelDataModel examChannelDataModel) {
        // The list is rebuilt from scratch on each success, so the order of the blocks below is
        // the order on screen.
        extraLiveModels.clear();
        adapter.clearData();

        if (examChannelDataModel.headerBanners != null && examChannelDataModel.headerBanners.size() > 0) {
            ExamChannelHeaderBannerModel headBannerModel = new ExamChannelHeaderBannerModel();
            headBannerModel.setBanners(examChannelDataModel.headerBanners);
            headBannerModel.setPageName(getPageName());
            adapter.addData(headBannerModel);
        }
        if (examChannelDataModel.listBanners != null && examChannelDataModel.listBanners.size() > 0) {
            ExamChannelListBannerModel listBannerModel = new ExamChannelListBannerModel();
            listBannerModel.setBanners(examChannelDataModel.listBanners);
            adapter.addData(listBannerModel);
        }
        if (examChannelDataModel.bindWechatSale != null && examChannelDataModel.bindWechatSale.getWechatSaleBean() != null) {
            WechatSaleModel wechatSaleModel = new WechatSaleModel();
            wechatSaleModel.setWechatSale(examChannelDataModel.bindWechatSale.getWechatSaleBean());
            adapter.addData(wechatSaleModel);
        }
        if (examChannelDataModel.liveList != null && examChannelDataModel.liveList.size() > 0) {
            ExamChannelItemTitleModel examChannelItemTitleModel = new ExamChannelItemTitleModel();
            examChannelItemTitleModel.setTitle("直播公开课");
            examChannelItemTitleModel.setSelected(true);
            examChannelItemTitleModel.setClickListener(moreLiveClickListener);
            adapter.addData(examChannelItemTitleModel);

            // 分离出第一条，添加到adapter
            GoodsLiveDetailBean first = ExamChannelLiveModel.findVideoLive(examChannelDataModel.liveList);
            for (int i = 0; i < examChannelDataModel.liveList.size(); ++i) {
                GoodsLiveDetailBean bean = examChannelDataModel.liveList.get(i);
                ExamChannelLiveModel videoModel;
                // The video live gets the video model and, on first sight, creates the operator
                // and its scroll listener. Other lives get an image model while live now, or a
                // plain model otherwise.
                if (first != null && bean.id == first.id) {
                    videoModel = new ExamChannelLiveVideoModel();
                    videoModel.setLiveDetail(bean);
                    videoModel.setItemClickListener(liveEventDelegate.getItemClickListener());

                    if (liveVideoOperator == null) {
                        liveVideoOperator = new LiveVideoOperator(getActivity());
                        addScrollListener();
                    }
                } else {
                    if (LiveTimeUtils.isLiveNow(bean.startTime, bean.endTime)) {
                        videoModel = new ExamChannelLiveImageModel();
                        videoModel.setLiveDetail(bean);
                        videoModel.setItemClickListener(liveEventDelegate.getItemClickListener());
                    } else {
                        videoModel = new ExamChannelLiveModel();
                        videoModel.setLiveDetail(bean);
                        videoModel.setItemClickListener(liveEventDelegate.getItemClickListener());
                    }
                }
                // Only index 0 joins the adapter. With three lives the adapter gets the title and
                // live 0, and lives 1 and 2 go to extraLiveModels.
                if (i >= 1) {
                    extraLiveModels.add(videoModel);
                } else {
                    adapter.addData(videoModel);
                }
            }
            // 标记最后一条直播
            ExamChannelLiveModel last = (ExamChannelLiveModel) adapter.getDatas().get(adapter.getDatas().size() - 1);
            last.setLastItem(true);
            if (extraLiveModels.size() > 0) {
                last = (ExamChannelLiveModel) extraLiveModels.get(extraLiveModels.size() - 1);
                last.setLastItem(true);
            }
            // The toggle exists only when more than one live exists, that is, when extraLiveModels
            // is non-empty. Its position is adapter.getItemCount() read before it is added.
            if (examChannelDataModel.liveList.size() > 1) {
                ItemExpandCollapseModel collapseModel = new ItemExpandCollapseModel();
                collapseModel.setCollapseText("收起近期直播");
                collapseModel.setExpandText("展开近期直播");
                collapseModel.setExpandCollapseListener(liveExpandListener);
                collapseModel.setPosition(adapter.getItemCount());
                adapter.addData(collapseModel);
            }
        }
        // Set only when the group at index 0 has classes. If that group is empty the name stays ""
        // and no scroll to a title happens.
        String firstGroupName = "";
        if (examChannelDataModel.courseGroups != null && examChannelDataModel.courseGroups.size() > 0) {
            for (int i = 0; i < examChannelDataModel.courseGroups.size(); ++i) {
                CourseGroup courseGroup = examChannelDataModel.courseGroups.get(i);
                // Groups without classes are skipped entirely, title included.
                if (courseGroup.getClassInfo() != null && courseGroup.getClassInfo().size() > 0) {
                    ExamChannelItemTitleModel itemTitleModel = new ExamChannelItemTitleModel();
                    if (i == 0) {
                        firstGroupName = courseGroup.getUnitName();
                    }
                    itemTitleModel.setTitle(courseGroup.getUnitName());
                    adapter.addData(itemTitleModel);

                    List<GoodsGroupListBean> goodsGroupList = courseGroup.getClassInfo();
                    for (GoodsGroupListBean goodsGroupListBean : goodsGroupList) {
                        ExamChannelCourseModel courseModel = new ExamChannelCourseModel();
                        courseModel.setGoodsGroup(goodsGroupListBean);
                        courseModel.setCardViewListener(goodsCardListener);
                        adapter.addData(courseModel);
                    }
                }
            }
        }
        if (examChannelDataModel.moreGoodsList != null && examChannelDataModel.moreGoodsList.size() > 0) {
            ExamChannelItemTitleModel itemTitleModel = new ExamChannelItemTitleModel();
            itemTitleModel.setTitle("更多好课");
            adapter.addData(itemTitleModel);

            List<GoodsGroupListBean> goodsGroupList = examChannelDataModel.moreGoodsList;
            for (GoodsGroupListBean goodsGroupListBean : goodsGroupList) {
                ExamChannelCourseModel courseModel = new ExamChannelCourseModel();
                courseModel.setGoodsGroup(goodsGroupListBean);
                courseModel.setCardViewListener(goodsCardListener);
                adapter.addData(courseModel);
            }
            // At least 12 goods enables load more, while 8 shows the no-more-data footer. When
            // moreGoodsList is null or empty, the load-more state is left as it was.
            if (examChannelDataModel.moreGoodsList.size() >= 12) {
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
            } else {
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setNoMoreData(true);
            }
        }
        if (adapter.getDatas().size() > 0) {
            adapter.notifyDataSetChanged();
            refreshLayout.finishRefresh();
        } else {
            onDataEmpty();
        }
        // One-shot scroll to the first course group title. position > 0 skips both "not found"
        // (-1) and a title already at the top. The flag is cleared only when the delayed scroll
        // runs, so it stays set if no title was found. Autoplay is re-evaluated only when no
        // scroll is requested.
        if (needScrollToTitle && !TextUtils.isEmpty(firstGroupName)) {
            // 滚动到特定位置（为首个课程分组位置）
            int position = findTitlePosition(firstGroupName);
            if (position > 0) {
                final int finalPosition = position;
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((LinearLayoutManager) recyclerView.getLayoutManager())
                                .scrollToPositionWithOffset(finalPosition, 0);
                        needScrollToTitle = false;
                    }
                }, 300);
            }
        } else if (liveVideoOperator != null) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    liveVideoOperator.updatePlayback(recyclerView);
                }
            }, 500);
        }
    }

    /**
     * 获取更多课程数据成功
     */
    @Override
    public void onGetMoreCourseListData(List<GoodsGroupListBean> goodsGroupListBeans) {
        // Ends the load-more spinner even for an empty page; turning load more off is left to
        // onNoMoreData. New cards are appended after whatever section is currently last.
        refreshLayout.finishLoadMore();
        if (goodsGroupListBeans != null && goodsGroupListBeans.size() > 0) {
            for (GoodsGroupListBean goodsGroupListBean : goodsGroupListBeans) {
                ExamChannelCourseModel courseModel = new ExamChannelCourseModel();
                courseModel.setGoodsGroup(goodsGroupListBean);
                courseModel.setCardViewListener(goodsCardListener);
                adapter.addData(courseModel);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNoData() {
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setNoMoreData(true);
    }

    @Override
    public void onNoMoreData() {
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setNoMoreData(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (liveVideoOperator != null) {
            liveVideoOperator.pausePlayback();
        }
    }

    @Override
    public void onResume() {
        // Re-scans visible rows, since the previous video was released on pause.
        super.onResume();
        if (liveVideoOperator != null) {
            liveVideoOperator.updatePlayback(recyclerView);
        }
    }

    @Override
    public void showLoading() {
        // The full-screen loading view appears only when the list is empty, so a refresh over
        // existing content keeps that content on screen.
        if (adapter == null || adapter.getDatas() == null || adapter.getDatas().size() <= 0) {
            statusView.showLoading();
        }
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Returns the adapter index of the first title model whose text equals title, or -1 when there
     * is none or no data.
     */
    private int findTitlePosition(final String title) {
        if (adapter != null && adapter.getDatas() != null && adapter.getDatas().size() > 0) {
            if (title != null) {
                for (int i = 0; i < adapter.getDatas().size(); i++) {
                    Visitable visitable = (Visitable) adapter.getDatas().get(i);
                    if (visitable instanceof ExamChannelItemTitleModel
                            && title.equals(((ExamChannelItemTitleModel) visitable).getTitle())) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    protected void onMoreLiveClick(View itemView) {
        // Opens the live list for this category, passing categoryId as a string.
        LiveAuditoriumGroupListActivity.launch(itemView.getContext(), String.valueOf(categoryId));
    }

    /**
     * Read by the next successful full load.
     */
    public void setNeedScrollToTitle(boolean needScrollToTitle) {
        this.needScrollToTitle = needScrollToTitle;
    }
}
