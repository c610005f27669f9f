/*
 * Shows every evaluation for one goods item as an endless list, fetched page by page from the
 * server API. onCreate reads the goods id from the launch intent and runs the first load with a
 * progress dialog. Scrolling to the end calls loadNextPage, which moves the offset forward before
 * loading again. A pull-to-refresh would call refreshList, which resets paging. page and offset
 * are shared between these paths. loadEvaluateList either replaces or appends adapter data
 * depending on isRefresh, and it decides when no more pages remain.
 */
package com.zaltenex.newclass.mall.goodsdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.goodsdetail.reponse.GoodsEvaluateListRes;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.base.MallBaseActivity;
import com.lorlanex.android.platform.utils.NetworkUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;
import com.yy.android.educommon.log.YLog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 商品详情Tab-评论列表
 */
public class TabTotalGoodsEvaluateListActivity extends MallBaseActivity {

    private PullLoadMoreRecyclerView recyclerView;
    private LoadingDataStatusView loadingStatusView;
    private GoodsEvaluateListAdapter adapter;
    /**
     * One-based page counter; together with pageSize it sets offset, which is what is actually
     * sent to the server.
     */
    private int page = 1;
    private static final int PAGE_SIZE = 12;
    private int pageSize = PAGE_SIZE;
    /**
     * Number of items to skip on the next request; 0 for the first page.
     */
    private int offset = 0;
    private int goodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_activity_tab_total_goods_evaluate_list);

        recyclerView = findViewById(R.id.tab_total_evaluate_list_recycler_view);
        loadingStatusView = findViewById(R.id.tab_total_evaluate_list_act_loading_status);
        // Falls back to 0 when the intent carries no goods id; launch is the helper that always
        // puts one.
        goodsId = getIntent().getIntExtra("goods_id", 0);

        adapter = new GoodsEvaluateListAdapter(this);
        recyclerView.setLinearLayout();
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is turned off, so the list is filled by the initial load and by
        // load-more.
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (NetworkUtils.isNetworkConnected(getApplicationContext())) {
                    loadNextPage();
                } else {
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.network_not_available_new));
                    recyclerView.finishLoadMore();
                }
            }

            @Override
            public void onRefresh() {
                if (NetworkUtils.isNetworkConnected(getApplicationContext())) {
                    refreshList();
                } else {
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.network_not_available_new));
                    recyclerView.setRefreshing(false);
                }
            }
        });

        // The first load shows the progress dialog and replaces the adapter data.
        loadEvaluateList(true, true);
    }

    /**
     * Starts this screen for the given goods id, under the same extra key that onCreate reads.
     */
    public static void launch(Context mContext, int goodsId) {
        Intent intent = new Intent(mContext, TabTotalGoodsEvaluateListActivity.class);
        intent.putExtra("goods_id", goodsId);
        mContext.startActivity(intent);
    }

    /**
     * Returns to the first page so the next request starts at offset 0.
     */
    private void resetPaging() {
        page = 1;
        offset = 0;
    }

    private void refreshList() {
        resetPaging();
        loadEvaluateList(false, true);
    }

    private void loadNextPage() {
        // Offset is taken from the page before it is incremented. With pageSize 12, page 1 gives
        // offset 12 and page becomes 2; the next call gives offset 24.
        offset = page * pageSize;
        page++;
        loadEvaluateList(false, false);
    }

    /**
     * showProgress controls only the dialog. isRefresh chooses between replacing the data (with an
     * empty notice when nothing comes back) and appending a page (ending the load-more footer).
     */
    private void loadEvaluateList(boolean showProgress, boolean isRefresh) {
        IServerApi serverApi = DataApiFactory.getInstance().getServerApi();
        compositeSubscription.add(serverApi.getGoodsEvaluateList(goodsId, offset, pageSize)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (showProgress) ProgressDialogUtil.getOrCreateDialog(TabTotalGoodsEvaluateListActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GoodsEvaluateListRes>() {
                    @Override
                    public void onCompleted() {
                        ProgressDialogUtil.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error turns off further load-more for good and tells the user there
                        // are no more comments.
                        YLog.error(this, e);
                        ProgressDialogUtil.dismissProgressDialog();
                        recyclerView.setHasMore(false);
                        recyclerView.finishLoadMore();
                        ToastUtil.showToast(getApplicationContext(), "没有更多评论数据");
                    }

                    @Override
                    public void onNext(GoodsEvaluateListRes goodsEvaluateListRes) {
                        // A failed response adds nothing: it ends the load-more footer, a first
                        // load shows the empty notice, and a later page is asked for again.
                        if (goodsEvaluateListRes.isSuccessful()) {
                            if (isRefresh) {
                                if (goodsEvaluateListRes.data != null && goodsEvaluateListRes.data.commentList != null && goodsEvaluateListRes.data.commentList.size() > 0) {
                                    adapter.setData(goodsEvaluateListRes.data.commentList);
                                    // A page shorter than pageSize is treated as the last one; for
                                    // example, 7 of 12 disables load-more.
                                    if (goodsEvaluateListRes.data.commentList.size() < pageSize) {
                                        recyclerView.setHasMore(false);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    showEmptyNotice();
                                }
                            } else {
                                if (goodsEvaluateListRes.data != null && goodsEvaluateListRes.data.commentList != null && goodsEvaluateListRes.data.commentList.size() > 0) {
                                    adapter.addData(goodsEvaluateListRes.data.commentList);
                                    adapter.notifyDataSetChanged();
                                    // The same short-page rule applies to appended pages, which
                                    // also show a toast.
                                    if (goodsEvaluateListRes.data.commentList.size() < pageSize) {
                                        recyclerView.setHasMore(false);
                                        ToastUtil.showToast(getApplicationContext(), "没有更多评论数据");
                                    }
                                }
                                // Always ends the load-more footer on a successful page, even when
                                // the page was empty and nothing was appended.
                                recyclerView.finishLoadMore();
                            }
                        } else {
                            recyclerView.finishLoadMore();
                            if (isRefresh) {
                                showEmptyNotice();
                            } else {
                                // Undoes the increment from loadNextPage. The next load-more then
                                // recomputes the same offset; for example, a failed page 2 returns
                                // page to 1, and the retry again asks for offset 12.
                                page--;
                            }
                        }
                    }
                }));

    }

    /**
     * Replaces the list area with a static image and text notice and makes the status view
     * visible.
     */
    private void showEmptyNotice() {
        loadingStatusView.showStaticError(R.mipmap.mall_evaluate_empty_notice, getString(R.string.mall_goods_detail_empty_evaluate_notice));
        loadingStatusView.setVisibility(View.VISIBLE);
    }
}
