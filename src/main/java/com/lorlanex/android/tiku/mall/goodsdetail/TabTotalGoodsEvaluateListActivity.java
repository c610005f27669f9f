/*
 * Shows all evaluations of one goods item as a paged list that grows as the user scrolls to its
 * end. start() passes the goods id as an extra. onCreate reads that id, wires the adapter and the
 * load-more listener with pull-to-refresh turned off, and fires the first load with a progress
 * dialog. Every load goes through loadEvaluateList, which reads the shared offset and pageSize
 * fields; loadNextPage and resetPaging move offset and page before calling it. Results replace the
 * adapter data on a refresh and are appended on a later page, and a page shorter than pageSize
 * ends loading.
 */
package com.lorlanex.android.tiku.mall.goodsdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velrono.data.server.goodsdetail.IGoodsApi;
import com.velrono.data.server.goodsdetail.entity.GoodsEvaluateListBean;
import com.velrono.data.server.goodsdetail.reponse.GoodsEvaluateListRes;
import com.lorlanex.android.platform.utils.NetworkUtil;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.data.DataApiFactory;
import com.lorlanex.android.tiku.mall.goodsdetail.adapter.GoodsEvaluateListAdapter;
import com.lorlanex.android.tiku.ui.pullrefreshlist.PullLoadMoreRecyclerView;
import com.yy.android.educommon.log.YLog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class TabTotalGoodsEvaluateListActivity extends BaseActivity {

    private PullLoadMoreRecyclerView recyclerView;
    private LoadingDataStatusView statusView;

    /**
     * Read from the goods_id extra; it is 0 when the extra is missing.
     */
    private int goodsId;

    /**
     * offset is the index of the first comment asked from the server, and page counts the pages
     * requested so far. page starts at 1 for the first page at offset 0, and the two fields move
     * together in loadNextPage and resetPaging.
     */
    private int offset = 0;
    private int page = 1;
    /**
     * A page that holds fewer comments than this is taken as the last one.
     */
    private int pageSize = 12;
    private GoodsEvaluateListAdapter adapter;

    public static void start(Context context, int goods_id) {
        Intent intent = new Intent(context, TabTotalGoodsEvaluateListActivity.class);
        intent.putExtra("goods_id", goods_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_total_goods_evaluate_list);

        recyclerView = (PullLoadMoreRecyclerView) findViewById(R.id.tab_total_evaluate_list_recycler_view);
        statusView = (LoadingDataStatusView) findViewById(R.id.tab_total_evaluate_list_act_loading_status);

        goodsId = getIntent().getIntExtra("goods_id", 0);

        adapter = new GoodsEvaluateListAdapter(this);

        recyclerView.initLayoutManager();
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is turned off here, so onRefresh below only runs if something turns it
        // back on; load-more stays active.
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                //refresh
                if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                    refreshEvaluateList();
                } else {
                    ToastUtil.showMessage(getApplicationContext(), getString(R.string.network_not_available_new));
                    recyclerView.setRefreshing(false);
                }
            }

            @Override
            public void onLoadMore() {
                //load more

                if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                    loadNextPage();
                } else {
                    ToastUtil.showMessage(getApplicationContext(), getString(R.string.network_not_available_new));
                    // Without network the footer is finished at once, and page and offset stay as
                    // they were because loadNextPage is not called.
                    recyclerView.finishLoading();
                }
            }
        });

        // The first load shows the progress dialog and counts as a refresh, so its result replaces
        // the adapter data rather than adding to it.
        loadEvaluateList(true, true);
    }

    /**
     * progress decides whether the blocking dialog is shown. isRefresh decides whether results
     * replace or append to the list, and whether an empty result shows the empty view. The
     * subscription is added to compositeSubscription, which is inherited from BaseActivity.
     */
    private void loadEvaluateList(final boolean progress, final boolean isRefresh) {
        IGoodsApi goodsApi = DataApiFactory.getInstance().getGoodsApi();
        compositeSubscription.add(goodsApi.getGoodsEvaluateList(goodsId, offset, pageSize)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (progress) {
                            ProgressDialogUtil.showDialog(TabTotalGoodsEvaluateListActivity.this);
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GoodsEvaluateListRes>() {
                    @Override
                    public void onCompleted() {
                        // Runs after every stream that completes, including loads that showed no
                        // dialog.
                        ProgressDialogUtil.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this, e);
                        ProgressDialogUtil.dismissDialog();
                        // Any error, on a first load or a later page, turns off further load-more
                        // through setHasMore(false) and finishes the footer before the toast is
                        // shown.
                        recyclerView.setHasMore(false);
                        recyclerView.finishLoading();
                        ToastUtil.showMessage(getApplicationContext(), "没有更多评论数据");

                    }

                    @Override
                    public void onNext(GoodsEvaluateListRes goodsEvaluateListRes) {
                        handleResponse(goodsEvaluateListRes);
                    }

                    public void handleResponse(GoodsEvaluateListRes response) {

                        // A response that is not successful adds no data. The loading footer is
                        // finished, a first load shows the empty-evaluation view, and a later
                        // page is asked for again.
                        if (response.isSuccessful()) {
                            if (isRefresh) {
                                if (response.data != null && response.data.commentList != null && response.data.commentList.size() > 0) {
                                    GoodsEvaluateListBean evaluateListBean = response.data;
                                    adapter.setData(evaluateListBean.commentList);

                                    // For example, a first page of 5 comments is below pageSize
                                    // 12, so no further page is offered.
                                    if (evaluateListBean.commentList.size() < pageSize) {
                                        recyclerView.setHasMore(false);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // A successful first load that has no comments shows the
                                    // empty-evaluation picture and notice instead of the list.
                                    statusView.showEmptyView(R.mipmap.evaluate_empty_notice , getString(R.string.goods_detail_empty_evaluate_notice));
                                    statusView.setVisibility(View.VISIBLE);
                                }

                            } else {
                                if (response.data != null && response.data.commentList != null && response.data.commentList.size() > 0) {
                                    GoodsEvaluateListBean evaluateListBean = response.data;
                                    adapter.addData(evaluateListBean.commentList);

                                    adapter.notifyDataSetChanged();
                                    // Only a short page ends paging. An empty later page adds
                                    // nothing and leaves hasMore as it was, so the next scroll
                                    // asks for the following offset.
                                    if (evaluateListBean.commentList.size() < pageSize) {
                                        recyclerView.setHasMore(false);
                                        ToastUtil.showMessage(getApplicationContext(), "没有更多评论数据");
                                    }
                                }

                                recyclerView.finishLoading();
                            }
                        } else {
                            recyclerView.finishLoading();
                            if (isRefresh) {
                                statusView.showEmptyView(R.mipmap.evaluate_empty_notice , getString(R.string.goods_detail_empty_evaluate_notice));
                                statusView.setVisibility(View.VISIBLE);
                            } else {
                                // Undoes the page++ from loadNextPage, so the next attempt
                                // computes the same offset again. For example, loading from page 1
                                // sets offset 12 and page 2; a failure puts page back to 1, and
                                // the retry again uses offset 12.
                                page--;
                            }
                        }
                    }
                }));
    }


    private void loadNextPage() {

        // offset is computed from page before page grows. Starting at page 1, the first call asks
        // for offset 12 and sets page to 2; the next asks for offset 24 and sets page to 3.
        offset = page * pageSize;
        page++;

        loadEvaluateList(false, false);
    }

    /**
     * Puts paging back on the first page, so a refresh starts again at offset 0.
     */
    private void resetPaging() {
        page = 1;
        offset = 0;
    }


    private void refreshEvaluateList() {
        resetPaging();
        loadEvaluateList(false, true);
    }
}
