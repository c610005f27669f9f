/*
 * Shows a pull-to-refresh list of live sessions for one second-level category, built from a banner
 * row at the top and, for each category, a title row followed by one row per live. Requests go
 * through LiveTotalAuditoriumFrgPresenter, whose results come back through the view callbacks
 * below. Each callback edits the ExamChannelAdapter's data list in place and then notifies it. A
 * banner row, when present, is kept at index 0 across list refreshes, so the banner and list
 * responses can arrive in either order. The LiveVideoOperator is created lazily when the first
 * video-style live is added, and from then on it receives scroll events and resume and pause
 * calls.
 */
package com.zaltenex.newclass.mall.liveinfo;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.entity.NewBanner;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import com.velrono.data.server.liveinfo.entity.TotalAuditoriumTypeLiveList;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.examchannel.ExamChannelAdapter;
import com.zaltenex.newclass.mall.examchannel.LiveVideoOperator;
import com.zaltenex.newclass.mall.examchannel.model.ExamChannelHeaderBannerModel;
import com.zaltenex.newclass.mall.examchannel.model.ExamChannelItemTitleModel;
import com.zaltenex.newclass.mall.examchannel.model.ExamChannelLiveImageModel;
import com.zaltenex.newclass.mall.examchannel.model.ExamChannelLiveModel;
import com.zaltenex.newclass.mall.examchannel.model.ExamChannelLiveVideoModel;
import com.zaltenex.newclass.mall.liveinfo.presenter.ILiveTotalAuditoriumFrgPresenter;
import com.zaltenex.newclass.mall.liveinfo.presenter.LiveTotalAuditoriumFrgPresenter;
import com.zaltenex.newclass.message.LogicMessage;
import com.zaltenex.newclass.message.LogicType;
import com.lorlanex.android.liveplatform.LiveTimeUtils;
import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;
import com.lorlanex.android.service.ServiceFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class LiveTotalAuditorTypeFragment extends BaseLiveTypeListenerFragment implements ILiveTotalAuditoriumFrgPresenter.ILiveTotalAuditoriumFrgView {

    /**
     * Category whose lives are listed. It comes from the fragment arguments, or from the app
     * service's intent id when the arguments lack it, and it is passed to every list request.
     */
    private String secondCategoryId;
    private LiveTotalAuditoriumFrgPresenter presenter;
    private PullLoadMoreRecyclerView pullRecyclerView;

    private ExamChannelAdapter adapter;
    private LoadingDataStatusView statusView;
    /**
     * Created only once addItems builds a video-style row and stays null until then, so every use
     * of it is null-checked.
     */
    private LiveVideoOperator liveVideoOperator;

    /**
     * Stores the id under the same argument key that onCreate reads back. A null id makes
     * onCreateView fall back to the intent id.
     */
    public static LiveTotalAuditorTypeFragment newInstance(String secondCategoryId){
        Bundle bundle = new Bundle();
        bundle.putString("targetSecondCategoryId", secondCategoryId);
        LiveTotalAuditorTypeFragment liveTotalAuditorTypeFragment = new LiveTotalAuditorTypeFragment();
        liveTotalAuditorTypeFragment.setArguments(bundle);
        return liveTotalAuditorTypeFragment;
    }
    /**
     * One listener shared by every category title row that addItems builds.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The tag is cast to Integer, so the view must carry an Integer category id here; a
            // tag of any other type throws a ClassCastException.
            Integer categoryId = (Integer) v.getTag();

            // The host must be a LiveAuditoriumGroupListActivity or this cast throws. When the
            // fragment is detached, getActivity returns null and the click is only tracked.
            LiveAuditoriumGroupListActivity activity = (LiveAuditoriumGroupListActivity)getActivity();
            if (activity != null) {
                activity.setCurrentSecondCategory(categoryId);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    @Override
    protected View getLiveView() {
        return pullRecyclerView;
    }


    private void setListeners() {

        // Pull-down resets the presenter and also refetches the banner. Pull-up asks for the next
        // page of the same category.
        pullRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // 获取最新的直播信息
                loadData();
            }

            @Override
            public void onLoadMore() {
                presenter.getNextLiveItemList(secondCategoryId);
            }
        });


        // Tapping the error or empty view hides it and reloads both the list and the banner.
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                statusView.setVisibility(View.INVISIBLE);
                loadData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The reset comes first so the list request starts over instead of continuing from an earlier
     * page.
     */
    private void loadData() {
        presenter.reset();

        // 请求直播列表
        presenter.getLiveTotalGroupItemBeans(true, true, secondCategoryId);
        // 直播banner获取
        presenter.getTotalTypeBannerLiveList();

    }

    /**
     * 重新请求直播列表以刷新直播的预约状态，不重新请求banner
     */
    private void reloadSubscribeState() {
        // onRefreshTotalGroupListSuccess keeps a banner row that sits at index 0, so the banner
        // already on screen stays in place through this reload.
        presenter.reset();

        presenter.getLiveTotalGroupItemBeans(true, true, secondCategoryId);
    }

    /**
     * Forwards scroll events to the video operator; it is called once per recycler view, right
     * after the operator is created or when a new view is built, so no view gets the listener twice.
     */
    protected void addScrollListener() {
        // Each call adds one more listener. The anonymous listener reads liveVideoOperator when a
        // scroll happens, so the operator must already exist when this is called.
        pullRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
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

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent receives messages for the
        // whole life of the fragment, not just while its view exists.
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            secondCategoryId = getArguments().getString("targetSecondCategoryId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes are not applied against a
        // container.
        View view = inflater.inflate(R.layout.total_auditor_frg_layout, null);

        pullRecyclerView = view.findViewById(R.id.pull_recycler_view);
        statusView = view.findViewById(R.id.loading_status_view);

        RecyclerView.LayoutManager manager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) manager).setAutoMeasureEnabled(true);
        pullRecyclerView.getRecyclerView().setLayoutManager(manager);


        adapter = new ExamChannelAdapter(getActivity());
        final RecyclerView recyclerView = pullRecyclerView.getRecyclerView();
        recyclerView.setAdapter(adapter);
        // When the view is recreated, the operator survives from the earlier view and this new
        // recycler view needs its own scroll listener. On a first view the operator is still null,
        // and addItems adds the listener once it creates the operator.
        if (liveVideoOperator != null) {
            addScrollListener();
        }

        // Only the last adapter position gets a 15dp bottom inset. For example, with 8 rows
        // position 7 gets the inset and positions 0 to 6 keep zero offsets.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int bottomSpace = DisplayUtils.dp2px(parent.getContext(), 15);
                if (parent.getChildAdapterPosition(view) == (parent.getAdapter().getItemCount() - 1)) {
                    outRect.set(0, 0, 0, bottomSpace);
                }
            }
        });


        // The presenter must exist before setListeners and loadData run, because both of them call
        // it.
        presenter = new LiveTotalAuditoriumFrgPresenter(getCompositeSubscription(), this);

        if (secondCategoryId == null) {
            secondCategoryId = ServiceFactory.getAppService().getIntentIdString(getContext());
        }

        setListeners();

        loadData();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * EventBus calls this for each posted LogicMessage. Only the subscribe-state type triggers a
     * list reload; every other type is just logged.
     */
    public void onEvent(LogicMessage message) {
        YLog.info(this, "receive msg info " + message.type.toString());
        if (message.type == LogicType.ON_REFRESH_LIVE_SUBSCRIBE_STATE) {
            reloadSubscribeState();
        }
    }

    @Override
    public void onGetBannerListSuccess(List<NewBanner> items) {
        // A null or empty banner list leaves the adapter untouched, so an existing banner row is
        // not removed.
        if (items != null && items.size() > 0) {
            ExamChannelHeaderBannerModel model = new ExamChannelHeaderBannerModel();
            model.setBannerList(items);
            model.setTitle("直播大讲堂");
            // A first row whose type() is 1 is treated as the earlier banner and replaced, so
            // repeated banner loads never stack. Otherwise the banner is inserted ahead of the
            // list rows.
            if (adapter.getDatas().size() > 0 && ((Visitable) adapter.getDatas().get(0)).type() == 1) {
                adapter.getDatas().remove(0);
            }
            adapter.getDatas().add(0, model);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetLiveItemListError(boolean isNetError) {
        // A network error shows the retry status view. Any other error only shows a toast.
        if (isNetError) {
            statusView.showLoadError();
            statusView.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.showToast(getContext(), "没有更多直播信息！");
        }
    }

    @Override
    public void onRefreshTotalGroupListSuccess(List<TotalAuditoriumTypeLiveList> list) {
        statusView.setVisibility(View.GONE);
        pullRecyclerView.setRefreshing(false);
        // A fresh first page turns load-more back on, since onNoMoreData or an empty next page may
        // have turned it off.
        pullRecyclerView.setHasMore(true);
        // Keeps the type-1 row at index 0, drops every other row, and then appends the new rows
        // after it. The banner therefore ends up first whether it arrived before or after this
        // list.
        if (adapter.getDatas().size() > 0 && ((Visitable) adapter.getDatas().get(0)).type() == 1) {
            Visitable banner = (Visitable) adapter.getDatas().get(0);
            adapter.clearData();
            adapter.getDatas().add(banner);
        } else {
            adapter.clearData();
        }
        addItems(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetMoreTotalGroupListSuccess(List<TotalAuditoriumTypeLiveList> list) {
        statusView.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
        // A null or empty next page ends paging; a non-empty page is appended after the existing
        // rows.
        if (list != null && list.size() > 0) {
            addItems(list);
            adapter.notifyDataSetChanged();
            pullRecyclerView.finishLoadMore();
        } else {
            pullRecyclerView.finishLoadMore();
            pullRecyclerView.setHasMore(false);
        }
    }

    @Override
    public void onNoData() {
        statusView.showEmpty("当前无直播课件信息");
        statusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNoMoreData(boolean isLiveList) {
        // Stops both the refresh and load-more indicators. When isLiveList is false a toast is
        // shown; when it is true paging just ends silently.
        pullRecyclerView.setRefreshing(false);
        pullRecyclerView.finishLoadMore();
        pullRecyclerView.setHasMore(false);
        if (!isLiveList) {
            ToastUtil.showToast(getContext(), "没有更多直播信息！");
        }
    }


    // 按分类添加标题与直播条目
    private void addItems(List<TotalAuditoriumTypeLiveList> totalList) {
        // Worked example: a category with lives A, B and C, where findVideoLive picks B, becomes
        // the rows title, A, video B, C. A and C each get an image row if they are on air now and
        // a plain row otherwise.
        if (totalList != null && totalList.size() > 0) {

            for (int i = 0; i < totalList.size(); i++) {
                TotalAuditoriumTypeLiveList item = totalList.get(i);

                ExamChannelItemTitleModel title = new ExamChannelItemTitleModel();
                title.setTitle(item.secondCategoryName);
                title.setSelected(true);

                title.setClickListener(itemClickListener);
                title.setData(item.secondCategoryId);
                adapter.addData(title);

                List<GoodsLiveDetailBean> liveList = item.list;
                if (liveList != null && liveList.size() > 0) {
                    // 选出以视频形式展示的直播
                    GoodsLiveDetailBean curLiveInfo = ExamChannelLiveModel.findVideoLive(item.list);
                    // Each live adds exactly one row. The list is known to be non-empty, so after
                    // the loop the last data entry is this category's final live model, and it is
                    // flagged as the last item.
                    for (int j = 0; j < item.list.size(); j++) {

                        GoodsLiveDetailBean liveDetail = item.list.get(j);

                        ExamChannelLiveModel model = null;
                        // Matching is by id, so only the row whose id equals the chosen video
                        // live's id becomes a video row.
                        if (curLiveInfo != null && liveDetail.id == curLiveInfo.id) {
                            model = new ExamChannelLiveVideoModel();
                            model.setLiveDetail(liveDetail);
                            model.setItemClickListener(liveEventDelegate.getItemClickListener());

                            // The first video row creates the operator and hooks up its scroll
                            // listener. Later video rows, in this category or in later pages,
                            // reuse that operator.
                            if (liveVideoOperator == null) {
                                liveVideoOperator = new LiveVideoOperator(getActivity());

                                addScrollListener();
                            }
                        } else {
                            // A live that was not picked for video still gets the image layout
                            // while LiveTimeUtils reports it as live now; the rest get the plain
                            // layout.
                            if (LiveTimeUtils.isLiveNow(liveDetail.startTime, liveDetail.endTime)) {
                                model = new ExamChannelLiveImageModel();
                                model.setLiveDetail(liveDetail);
                                model.setItemClickListener(liveEventDelegate.getItemClickListener());
                            } else {
                                model = new ExamChannelLiveModel();
                                model.setLiveDetail(liveDetail);
                                model.setItemClickListener(liveEventDelegate.getItemClickListener());
                            }
                        }
                        adapter.addData(model);
                    }
                    ((ExamChannelLiveModel) adapter.getDatas().get(adapter.getDatas().size() - 1)).setLastItem(true);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback is re-evaluated against the current recycler view only if a video row has ever
        // been built; onPause pauses it under the same condition.
        if (liveVideoOperator != null) {
            liveVideoOperator.updatePlayback(pullRecyclerView.getRecyclerView());
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (liveVideoOperator != null) {
            liveVideoOperator.pausePlayback();
        }
    }

    @Override
    public void showLoadingView() {
        pullRecyclerView.setRefreshing(true);
    }

    @Override
    public void dissLoadingView() {
        pullRecyclerView.setRefreshing(false);
    }

    @Override
    public CompositeSubscription getCompositeSubscription() {
        // Returns the inherited subscription set, which onCreateView hands to the presenter.
        return compositeSubscription;
    }
}
