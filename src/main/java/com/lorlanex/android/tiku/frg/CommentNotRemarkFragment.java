/*
 * Lists goods still waiting for a comment, paged from the server. The fragment builds its views,
 * creates a presenter once and asks it for the next page. The presenter keeps the accumulated
 * list, whose size is the offset of each next request, and reports back through the
 * OnRefreshViewEvent callbacks. Those callbacks update the adapter, the empty view and the
 * recycler's refresh and load-more state. Pull to refresh restarts from offset 0 and replaces the
 * list when the answer arrives. Tapping an item opens the comment screen; a later commit message
 * removes that item from both lists.
 */
package com.lorlanex.android.tiku.frg;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.selfstudy.R;
import com.lorlanex.android.tiku.activity.CommentCommitActivity;
import com.lorlanex.android.tiku.adapter.CommentAdapter;
import com.lorlanex.android.tiku.common.base.ViewPagerBaseFragment;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.common.ui.CryErrorPage;
import com.lorlanex.android.tiku.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.GoodsComment;
import com.lorlanex.android.tiku.net.request.base.IEnvironment;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.lorlanex.android.tiku.utils.connetion.NetUtils;
import com.lorlanex.android.tiku.widgets.pullrefreshlist.PullLoadMoreRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CommentNotRemarkFragment extends ViewPagerBaseFragment {
    @BindView(R.id.comment_recycler_view)
    PullLoadMoreRecyclerView mRecyclerView;
    @BindView(R.id.error_page)
    CryErrorPage mErrorPage;
    @BindView(R.id.empty_view)
    View empty_view;
    @BindView(R.id.text_empty_tips)
    TextView text_empty_tips;

    CommentAdapter adapter;

    CommentPresenter presenter;

    private GoodsComment selectedComment;

    private PullLoadMoreRecyclerView.PullLoadMoreListener pullLoadMoreListener =
            new PullLoadMoreRecyclerView.PullLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Each load path checks the network first; offline it shows a toast and stops
                    // the load-more spinner, since no callback will come to stop it.
                    if(NetUtils.isNetConnected(getActivity())) {
                        presenter.loadNextPage(CommentNotRemarkFragment.this);
                    } else {
                        ToastUtils.showLong(getActivity(), getString(R.string.no_net_please_check_net_connection));
                        mRecyclerView.setPullLoadMoreCompleted();
                    }

                }

                @Override
                public void onRefresh() {
                    if(NetUtils.isNetConnected(getActivity()))
                    {
                        presenter.refresh(CommentNotRemarkFragment.this);
                    }
                    else
                    {
                        ToastUtils.showLong(getActivity(), getString(R.string.no_net_please_check_net_connection));
                        // Offline, only the refresh spinner is stopped; the list stays as it is.
                        mRecyclerView.setRefreshing(false);
                    }
                }
            };

    private void initPresenter() {
        // The presenter is made only once per fragment instance, so its list outlives a rebuilt
        // view.
        if (presenter == null) {
            presenter = new CommentPresenter(getActivity());
            presenter.setListener(refreshViewEvent);
        }
    }

    private void initViews() {
        mErrorPage.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // Hides the error page and retries the same next-page load.
                mErrorPage.show(false);
                requestData();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // A rebuilt view gets a copy of the items the presenter already holds, so the adapter and
        // presenter lists are separate objects.
        adapter = new CommentAdapter(getContext());
        if (!presenter.comments.isEmpty()) {
            adapter.setData(new ArrayList<>(presenter.comments));
        }
        adapter.setOnItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnPullLoadMoreListener(pullLoadMoreListener);
        mRecyclerView.setRefreshing(true);
        mRecyclerView.setLinearLayout();
    }

    private void requestData() {
        // Uses loadNextPage, not refresh: with an empty presenter list this asks for offset 0, and
        // with held items it continues after them.
        if(NetUtils.isNetConnected(getActivity()))
        {
            presenter.loadNextPage(this);
        } else {
            ToastUtils.showLong(getActivity(), getString(R.string.no_net_please_check_net_connection));
            showLoadingView(false);
            mRecyclerView.setRefreshing(false);
        }
    }

    public static CommentNotRemarkFragment newInstance(){
        return new CommentNotRemarkFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View valueView = inflater.inflate(R.layout.frg_comment_not_remark, container, false);
        ButterKnife.bind(this, valueView);
        initPresenter();
        initViews();
        showLoadingView(true);
        requestData();
        return valueView;
    }

    @Override
    protected String getTrackTitle() {
        return "待评价页";
    }

    /**
     * After a comment is submitted, the item last opened is removed from the list and from the
     * presenter's, whose size is the next page's offset.
     */
    public void onEventMainThread(CommonMessage message) {
        if(message.type == CommonMessage.Type.ON_COMMIT_GOODS_COMMENT) {
            // selectedComment is the item last tapped; with 20 items held, removing it leaves 19,
            // so the next page is requested from offset 19.
            adapter.removeItem(selectedComment);
            presenter.comments.remove(selectedComment);
            adapter.notifyDataSetChanged();
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The adapter must have stored the position as an Integer tag; the unboxing cast
            // throws otherwise.
            int position = (int) v.getTag();
            // Remembered so the commit message can later remove this item.
            selectedComment = adapter.getItem(position);
            CommentCommitActivity.start(getActivity(), selectedComment);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Callbacks the presenter uses to report each load outcome to the view.
     */
    public interface OnRefreshViewEvent {
        void onGetListDataBack(List<GoodsComment> autoLoadList);
        void onRefreshListData(List<GoodsComment> listItems);
        void onNoMoreData();
        void onNoData();
        void onError();
    }

    private OnRefreshViewEvent refreshViewEvent = new OnRefreshViewEvent() {
        @Override
        public void onGetListDataBack(List<GoodsComment> autoLoadList) {
            // The null check skips view work when the views are not bound.
            if (mRecyclerView != null) {
                empty_view.setVisibility(View.GONE);
                adapter.appendData(autoLoadList);
                adapter.notifyDataSetChanged();
                mRecyclerView.setPullLoadMoreCompleted();
            }
        }

        @Override
        public void onRefreshListData(List<GoodsComment> listItems) {
            dismissLoading();
            showLoadingView(false);
            if (mRecyclerView != null) {
                empty_view.setVisibility(View.GONE);
                adapter.clearData();
                adapter.setData(listItems);
                adapter.notifyDataSetChanged();
                mRecyclerView.setRefreshing(false);
                // Load-more is enabled again because onNoMoreData turns it off.
                mRecyclerView.setPushRefreshEnable(true);
            }
        }

        @Override
        public void onNoMoreData() {
            dismissLoading();
            showLoadingView(false);
            if (mRecyclerView != null) {
                mRecyclerView.setRefreshing(false);
                mRecyclerView.setPullLoadMoreCompleted();
                // Turns off load-more until a refresh re-enables it.
                mRecyclerView.setPushRefreshEnable(false);
            }
        }

        @Override
        public void onNoData() {
            dismissLoading();
            showLoadingView(false);
            // Reached when a refresh or first load finds nothing, so any items the adapter still
            // shows are removed.
            empty_view.setVisibility(View.VISIBLE);
            adapter.clearData();
            adapter.notifyDataSetChanged();
            mRecyclerView.setRefreshing(false);
            mRecyclerView.setPullLoadMoreCompleted();
        }

        @Override
        public void onError() {
            dismissLoading();
            showLoadingView(false);
            if (mRecyclerView != null) {
                mRecyclerView.setRefreshing(false);
                mRecyclerView.setPullLoadMoreCompleted();
            }
            // The empty view also stands in on failure; the items already shown stay in the
            // adapter.
            empty_view.setVisibility(View.VISIBLE);
        }
    };


    /**
     * Holds the loaded items and paging values; loadData reads offset when it builds the request,
     * so each public method sets it before loading.
     */
    public static class CommentPresenter {
        /**
         * Grows with each page and is cleared only when a refresh answer arrives, whether with
         * data or with DATA_EMPTY.
         */
        private List<GoodsComment> comments = new ArrayList<>();
        private int offset = 0;
        private int pageSize = 20;

        private OnRefreshViewEvent listener;
        private Context context;

        public CommentPresenter(Context context) {
            this.context = context;
        }

        public void setListener(OnRefreshViewEvent listener) {
            this.listener = listener;
        }

        public void refresh(IEnvironment iEnvironment) {
            // The refresh load starts again from the first page; the list is replaced when it answers.
            offset = 0;
            loadData(iEnvironment, false, true);
        }

        public void loadNextPage(IEnvironment iEnvironment) {
            // Example: after two full pages comments holds 40, so the request asks for 20 items
            // from offset 40.
            offset = comments.size();
            pageSize = 20;
            // The second argument is true only when nothing is held yet.
            loadData(iEnvironment, comments.size() == 0, false);
        }

        private void loadData(IEnvironment iEnvironment, boolean isFirstLoad, boolean isRefresh) {
            // The handler captures isRefresh, so each answer is treated according to the call that
            // started it, while offset and pageSize are passed as they stand at this call.
            CommonDataLoader.getInstance().loadGoodsComments(context, iEnvironment, new IBaseLoadHandler() {
                @Override
                public void onDataBack(Object data) {
                    List<GoodsComment> listItems = (List<GoodsComment>)data;
                    if (isRefresh) {
                        // The old items are dropped only once the refresh answers, so a refresh
                        // that fails with anything but DATA_EMPTY keeps them.
                        comments.clear();
                    }
                    if (listItems != null && listItems.size() > 0) {
                        comments.addAll(listItems);
                        if (listener != null) {
                            if (isRefresh) {
                                listener.onRefreshListData(listItems);
                            } else {
                                listener.onGetListDataBack(listItems);
                            }
                            // A page shorter than 20 is the last one: 7 items after a full page of
                            // 20 are shown, then load-more is turned off.
                            if (listItems.size() < 20) {
                                listener.onNoMoreData();
                            }
                        }
                    } else {
                        if (listener != null) {
                            // An empty answer after listed goods means the end was reached
                            // (commented ones have left comments); otherwise the list is empty.
                            if (!comments.isEmpty()) {
                                listener.onNoMoreData();
                            } else {
                                listener.onNoData();
                            }
                        }

                    }
                }

                @Override
                public void onDataFail(DataFailType type) {
                    // DATA_EMPTY is handled like an empty answer: on refresh the list is cleared,
                    // and the view gets onNoData if nothing is left, else onNoMoreData.
                    if (type == DataFailType.DATA_EMPTY) {
                        if (isRefresh) {
                            comments.clear();
                        }
                        if (!comments.isEmpty()) {
                            listener.onNoMoreData();
                        } else {
                            listener.onNoData();
                        }
                    } else {
                        // Any other failure leaves the held items as they are.
                        listener.onError();
                    }
                }
            }, 0, UserHelper.getUserPassport(context),
                    offset, pageSize);
        }

    }


}
