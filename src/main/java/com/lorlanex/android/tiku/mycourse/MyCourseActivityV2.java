/*
 * Shows the user's study-center courses in a pull-to-refresh list. onCreate wires the view
 * binding, adapter and presenter, then asks the presenter for the first page; the presenter's
 * results come back through the view callbacks, where showCourseList rebuilds the adapter and
 * appendCourseList adds a page. The adapter holds both the raw goods list and the row models built
 * from it by addCourseItems. A course with sub-courses expands by inserting child rows plus a
 * collapse row, which removes them again. Tapping a course opens a mini program for trial courses,
 * the separate learning app if it is installed, or otherwise a download page.
 */
package com.lorlanex.android.tiku.mycourse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.server.entity.ShowLastUserGoodsVideoLogBean;
import com.lorlanex.android.platform.config.WXConfig;
import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.platform.utils.NetworkUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.pullrefresh.HqwxRefreshLayout;
import com.lorlanex.android.platform.widgets.pullrefresh.listener.OnRefreshLoadMoreListener;
import com.lorlanex.android.tiku.Constants;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.databinding.ActivityMyCourseV2Binding;
import com.lorlanex.android.tiku.mycourse.adapter.StudyCenterAdapter;
import com.lorlanex.android.tiku.mycourse.model.StudyCenterBaseCourseModel;
import com.lorlanex.android.tiku.mycourse.model.StudyCenterBuyCourseModel;
import com.lorlanex.android.tiku.mycourse.model.StudyCenterChildCourseModel;
import com.lorlanex.android.tiku.mycourse.model.StudyCenterCollapseModel;
import com.lorlanex.android.tiku.mycourse.model.StudyCenterCourseModel;
import com.lorlanex.android.tiku.mycourse.model.StudyCenterNoCourseModel;
import com.lorlanex.android.tiku.mycourse.presenter.StudyCenterCourseContract;
import com.lorlanex.android.tiku.mycourse.presenter.StudyCenterCoursePresenter;
import com.lorlanex.android.tiku.mycourse.viewholder.StudyCenterBaseCourseItemViewHolder;
import com.lorlanex.android.tiku.ui.HqwxDownloadActivity;
import com.lorlanex.android.tiku.utils.AppUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yy.android.educommon.log.YLog;

import java.util.List;

public class MyCourseActivityV2 extends BaseActivity implements StudyCenterCourseContract.IStudyCenterCourseMvpView {
    StudyCenterCourseContract.IStudyCenterCoursePresenter presenter;

    protected HqwxRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    ActivityMyCourseV2Binding binding;

    private StudyCenterAdapter adapter;

    /**
     * These three are the filter and paging arguments sent with every presenter request.
     * resetFilters puts them back to these starting values, and isDefaultFilter treats that
     * combination as the unfiltered first page.
     */
    private int viewStatus = 0;
    private int pageNumber = 1;
    private int goodsType = 0;

    /**
     * The collapse row carries its own model as the view tag. A click removes the children and the
     * collapse row, then clears the parent's expand flag.
     */
    private View.OnClickListener collapseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object obj = view.getTag();
            if (obj instanceof StudyCenterCollapseModel) {
                StudyCenterCollapseModel model = (StudyCenterCollapseModel) view.getTag();
                // Positions are looked up at click time instead of being stored, because rows
                // inserted or removed above since the expansion would have shifted any saved
                // index.
                int firstChildIndex = adapter.getChildAdapterPosition(model.getFirstChild());
                int endChildIndex = adapter.getChildAdapterPosition(model.getEndChild());
                // The range is inclusive: the children and, one past the last child, this row.
                // If either child is no longer in the list, its index is negative and nothing is
                // removed; the logs below record such cases.
                adapter.removeRangeData(firstChildIndex, endChildIndex + 1);
                adapter.notifyDataSetChanged();

                // 更新伸展状态
                Visitable visitTemp = adapter.getItem(firstChildIndex - 1);
                if (visitTemp instanceof StudyCenterCourseModel) {
                    StudyCenterCourseModel baseModel = (StudyCenterCourseModel) visitTemp;
                    if (baseModel.getGoods() != null) {
                        // Resetting to 0 undoes the setIsExpandState(1) done on expansion, so the
                        // goods again reports itself as collapsed.
                        baseModel.getGoods().setIsExpandState(0);
                    }
                } else {
                        YLog.logError("error", "展开收起失败： " + model.getFirstChild()
                                + " / " + model.getEndChild() + " / " + visitTemp);
                        YLog.logError("error", "展开收起失败： " + firstChildIndex
                                + " / " + endChildIndex + " / " + adapter.getDataList().size());
                }
            } else {
                YLog.logError("error", "展开收起失败： object is no instanceof StudyCenterCollapseModel: " + obj);
            }
            // Placed after every branch, so the click is tracked whether or not the collapse
            // succeeded.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    /**
     * 课程条目的操作监听
     */
    private StudyCenterBaseCourseItemViewHolder.CourseEventListener courseEventListener = new StudyCenterBaseCourseItemViewHolder.CourseEventListener() {
        @Override
        public void onQuestionClick(DBUserGoods dbUserGoods) {

        }

        @Override
        public void onCourseClick(View view, DBUserGoods goods, int goodsIndex) {
            handleGoodsClick(goods);
        }

        @Override
        public void onLiveClick(DBUserGoods dbUserGoods) {

        }

        @Override
        public void onDownloadClick(DBUserGoods dbUserGoods) {

        }

        @Override
        public void onMaterialClick(DBUserGoods dbUserGoods) {

        }

        @Override
        public void onEvaluateClick(DBUserGoods dbUserGoods) {

        }
    };

    /**
     * The view's tag is cast straight to the course row model. Only a goods with a non-empty sub
     * list expands, and the click is tracked either way.
     */
    private View.OnClickListener expandClickListener = view -> {
        StudyCenterCourseModel model = (StudyCenterCourseModel) view.getTag();
        // 展开
        if (model.getGoods().getSubList() != null && model.getGoods().getSubList().size() > 0) {
            List<DBUserGoods> list = model.getGoods().getSubList();
            // The parent is located by model identity at click time. The guard below skips all
            // insertion when the lookup gives a negative position.
            int position = adapter.getChildAdapterPosition(model);

            if (position >= 0) {
                for (int i = 0; i < list.size(); i ++) {
                    DBUserGoods goods = list.get(i);

                    StudyCenterBaseCourseModel childModel = new StudyCenterChildCourseModel();
                    childModel.setGoods(goods);
                    childModel.setCourseEventListener(courseEventListener);
                    // Each child goes to position + i + 1, so children keep their sub-list order
                    // directly under the parent: with the parent at 4, child 0 goes to 5 and child
                    // 1 to 6.
                    adapter.addData(position + i + 1, childModel);
                }
                StudyCenterCollapseModel collapseModel = new StudyCenterCollapseModel();
                // The first and end children are read back from the adapter after insertion, so
                // the collapse row holds the same objects the adapter stores, which its click
                // handler later looks up by position.
                collapseModel.setFirstChild(adapter.getItem(position + 1));
                // The last child sits at position + size. For example, with the parent at 4 and 3
                // children, the children occupy 5 to 7, the end child is read at 7, and the
                // collapse row is then inserted at 8.
                collapseModel.setEndChild(adapter.getItem(list.size() + position));
                collapseModel.setItemClickListener(collapseClickListener);
                // The collapse row goes directly after the last child, closing the expanded block.
                adapter.addData(position + list.size() + 1, collapseModel);

                // 更新伸展状态
                model.getGoods().setIsExpandState(1);

                adapter.notifyDataSetChanged();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    };

    /**
     * Builds one top-level row per goods, with both listeners attached and a valid type of 2, and
     * appends each row to the end of the adapter. It also asks the presenter to load extra
     * information for every goods.
     */
    private void addCourseItems(List<DBUserGoods> goodsList) {
        for (int i = 0; i < goodsList.size(); i ++) {
            DBUserGoods goods = goodsList.get(i);
            StudyCenterCourseModel model = new StudyCenterCourseModel();
            model.setGoods(goods);
            model.setCourseEventListener(courseEventListener);
            model.setExpandViewClickListener(expandClickListener);
            model.setValidType(2);
            adapter.addData(model);

            presenter.loadGoodsExtraInfo(goods);
        }
    }

    /**
     * Requests the next page with the current filters and page number. The result is expected
     * through appendCourseList or onNoMoreData.
     */
    private void loadMoreCourses() {
        presenter.loadMoreCourseList(goodsType, viewStatus, pageNumber);
    }

    /**
     * Reads the adapter's goods list, so setGoodsList must run first. With no goods, the first
     * page under default filters gets a buy-course prompt; any other filter or page gets a
     * no-course row that carries the page number.
     */
    private void addCourseOrPlaceholder() {
        if (adapter.getGoodsList().size() > 0) {
            addCourseItems(adapter.getGoodsList());
        } else {
            if (isDefaultFilter()) {
                // 添加购课提示
                StudyCenterBuyCourseModel model = new StudyCenterBuyCourseModel();
                adapter.addData(model);
            } else {
                StudyCenterNoCourseModel model = new StudyCenterNoCourseModel(pageNumber);
                adapter.addData(model);
            }
        }
    }

    private boolean isDefaultFilter() {
        return goodsType == 0 && viewStatus == 0 && pageNumber == 1;
    }

    /**
     * Stops the footer and marks the layout as having no more data after the last page.
     */
    @Override
    public void onNoMoreData() {
        refreshLayout.stopLoadMore();
        refreshLayout.applyLoadState(true);
        refreshLayout.setNoMoreData(true);
    }

    @Override
    public void showCourseList(List<DBUserGoods> list) {
        // Load-more is re-enabled here because onLoadFailed turns it off; the no-more-data flag is
        // also reset, since a fresh list may have further pages.
        refreshLayout.setRefreshEnabled(true);
        refreshLayout.setLoadMoreEnabled(true);
        refreshLayout.setNoMoreData(false);
        refreshLayout.stopRefresh();
        refreshLayout.stopLoadMore();
        loadingStatusView.hide();
        refreshLayout.setVisibility(View.VISIBLE);

        // Both collections are cleared before the new goods are set, so rows from the old list,
        // including any expanded children, do not survive a refresh.
        adapter.clearGoodsList();
        adapter.clearData();
        adapter.setGoodsList(list);
        addCourseOrPlaceholder();
        // Called once after the whole rebuild and not once per added row.
        adapter.notifyDataSetChanged();
    }

    @Override
    public List<DBUserGoods> getCurrentGoodsList() {
        return null;
    }

    @Override
    public void onLastVideoLog(ShowLastUserGoodsVideoLogBean showLastUserGoodsVideoLogBean) {

    }

    @Override
    public void onLoadFailed() {
        // Only the raw goods list is cleared here; the rows already shown stay in place until the
        // next showCourseList rebuilds them.
        loadingStatusView.hide();
        refreshLayout.stopLoadMore();
        refreshLayout.setLoadMoreEnabled(false);
        refreshLayout.setNoMoreData(true);
        adapter.clearGoodsList();
    }

    @Override
    public void refreshGoodsItem(long goodsId) {
        if (adapter == null) {
            return;
        }
        int count = adapter.getGoodsList().size();
        for (int i = 0; i < count; i ++) {
            DBUserGoods userGoods = (DBUserGoods) adapter.getGoodsList().get(i);
            if (userGoods.getGoodsId() == goodsId) {
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void appendCourseList(List<DBUserGoods> newList) {
        // Both indicators are stopped even for an empty or null page. In that case nothing is
        // added and only the notify runs.
        refreshLayout.stopRefresh();
        refreshLayout.stopLoadMore();
        if (newList != null && newList.size() > 0) {
            adapter.addGoodsList(newList);
        }

        if (newList != null && newList.size() > 0) {
            // 添加下一页课程
            addCourseItems(newList);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onCourseCountChanged(int count) {

    }

    @Override
    public void onStatusChanged(int newStatus) {

    }

    @Override
    public void onPageChanged(int newPage) {

    }

    @Override
    public void onSortChanged(int newSort) {

    }

    @Override
    public void onTitleChanged(String newTitle) {

    }

    @Override
    public void onTipShown(String message) {

    }

    @Override
    public void onNoticeShown(String url) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The adapter is created before the presenter, and the presenter is attached before the
        // listeners and the first request, because every request goes through the presenter.
        // loadingStatusView is an inherited field assigned from the binding here.
        super.onCreate(savedInstanceState);

        binding = ActivityMyCourseV2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        refreshLayout = binding.refreshLayout;
        refreshLayout.setFooterViewFinishDuration(0);
        recyclerView = refreshLayout.getRecyclerView();
        recyclerView.setNestedScrollingEnabled(false);
        loadingStatusView = binding.statusView;

        adapter = new StudyCenterAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setAdapter(adapter);
        // Tapping the status view, for example after onError shows an error, retries the
        // first-page request.
        loadingStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCourseList();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        presenter = new StudyCenterCoursePresenter();
        presenter.onAttach(this);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull HqwxRefreshLayout refreshLayout) {
                // Without a network, the refresh request is skipped and a toast is shown instead.
                if (!NetworkUtils.isNetworkAvailable(MyCourseActivityV2.this)) {
                    ToastUtil.showMessage(MyCourseActivityV2.this, "当前网络不可用");
                    MyCourseActivityV2.this.refreshLayout.stopLoadMore();
                    return;
                }
                requestCourseList();
            }

            @Override
            public void onLoadMore(@NonNull HqwxRefreshLayout refreshLayout) {
                // The same network check guards load-more; when offline, no page request is made.
                if (!NetworkUtils.isNetworkAvailable(MyCourseActivityV2.this)) {
                    ToastUtil.showMessage(MyCourseActivityV2.this, "当前网络不可用");
                    MyCourseActivityV2.this.refreshLayout.stopRefresh();
                    return;
                }
                loadMoreCourses();
            }
        });

        // 获取网络数据
        requestCourseList();
    }

    /**
     * Shared by the first load, pull-to-refresh and the status-view retry, all using the current
     * filter fields.
     */
    private void requestCourseList() {
        presenter.loadCourseList(goodsType, viewStatus, pageNumber, 0);
    }

    /**
     * Only restores the fields; it does not trigger a reload by itself.
     */
    private void resetFilters() {
        viewStatus = 0;
        pageNumber = 1;
        goodsType = 0;
    }

    @Override
    public void onError(Throwable throwable) {
        // The null guard covers an error reported before onCreate assigns the status view. The
        // error is logged in every case.
        if (loadingStatusView != null) {
            loadingStatusView.showError(throwable);
        }
        YLog.logException(this, " MyCourseActivityV2 onError ", throwable);
    }

    @Override
    public void showLoadingView() {
        // The full-screen loading view appears only while the list is empty or missing, so a
        // refresh over existing content keeps the list visible.
        if (adapter == null || adapter.isEmpty()) {
            super.showLoadingView();
        }
    }

    /**
     * Starts this screen from any Context with a plain intent that carries no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyCourseActivityV2.class);
        context.startActivity(intent);
    }

    private void handleGoodsClick(@NonNull DBUserGoods goods) {
        if (goods.isTrialCourse()) {
            // 体验课程跳转小程序学习
            launchMiniProgram(this, "gh_xxxxxxxxxxxx", "pages/myCourse/myCourse?utm_source=tikuapp");
            return;
        }
        // A non-null launch intent for the package is treated as proof the learning app is
        // installed. Only the confirm button launches it.
        if (AppUtils.getLaunchAppIntent(this, "com.zaltenex.newclass") != null) {
            // 如果已安装对应APP，弹出"开始学习"提示
            new CommonDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("即将启动\"学习课堂\"开始学习")
                    .setPositiveButton("确定", new CommonDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(@Nullable CommonDialog dialog, int which) {
                            AppUtils.launchHqwxAppStudyCenter(MyCourseActivityV2.this);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        } else {
            // 跳转APP下载提示页
            HqwxDownloadActivity.launch(this);
        }
    }

    /**
     * 拉起小程序
     * @param username 小程序原始ID
     */
    private void launchMiniProgram(Context context, String username, String path) {
        // Any exception while creating the API or sending the request is caught and logged, so a
        // failed launch leaves the screen as it was.
        try {
            // A fresh WeChat API instance is created on each launch, using the app's registered
            // WeChat id.
            IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.WX_APP_ID);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();

            req.userName = username; // 填小程序原始id
            req.path = path;
            req.miniprogramType = WXConfig.miniProgramType;//可选打开 开发版，体验版和正式版
            api.sendReq(req);
        } catch (Exception e) {
            YLog.logException(this, "  pullMiniProgram ", e);
        }
    }
}
