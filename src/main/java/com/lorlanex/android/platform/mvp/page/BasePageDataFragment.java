/*
 * Base fragment for a pull-to-refresh paged list. onCreateView inflates the layout, creates and
 * attaches the subclass's presenter, and connects the refresh and load-more gestures and
 * status-view clicks to it. It also sets up a vertical RecyclerView with the subclass's adapter.
 * The presenter reports back through the IGetPageDataMvpView methods: refresh results replace the
 * adapter contents, load-more results go through setAdapterData without clearing, and empty or
 * error states finish the refresh layout and update the status view. firstLoad makes sure the
 * first refresh happens once, either right away or in onResume when isLazyLoad() is true.
 */
package com.lorlanex.android.platform.mvp.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.BaseFragment;
import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.platform.mvp.IGetPageDataMvpView;
import com.lorlanex.android.platform.mvp.IGetPageDataPresenter;
import com.lorlanex.android.platform.page.databinding.PlatformCommonFragmentListBinding;
import com.lorlanex.android.platform.widgets.AbstractMultiRecycleViewAdapter;
import com.lorlanex.android.platform.widgets.pullrefresh.HqwxRefreshLayout;
import com.lorlanex.android.platform.widgets.pullrefresh.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

@SuppressWarnings("unchecked")
public abstract class BasePageDataFragment<T> extends BaseFragment implements IGetPageDataMvpView<T> {

    protected IGetPageDataPresenter<? super IGetPageDataMvpView<T>> presenter;
    protected HqwxRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected AbstractMultiRecycleViewAdapter<? super Visitable> adapter;
    private boolean firstLoad = true;
    protected PlatformCommonFragmentListBinding binding;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //Step1 Layout
        binding = PlatformCommonFragmentListBinding.inflate(inflater);

        // This runs before refreshLayout, recyclerView, statusView and presenter are assigned, so
        // overrides cannot use them here.
        initBeforeViews();

        refreshLayout = binding.smartRefreshLayout;
        recyclerView = refreshLayout.getRecyclerView();
        recyclerView.setNestedScrollingEnabled(false);

        statusView = binding.statusView;

        //step2 presenter
        presenter = createPresenter();
        // The presenter is attached before any listener is set, so every gesture reaches an
        // attached presenter.
        presenter.onAttach(this);

        //step3 setListener
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(HqwxRefreshLayout refreshLayout) {
                reloadData();
            }

            @Override
            public void onLoadMore(HqwxRefreshLayout refreshLayout) {
                presenter.loadMoreData();
            }
        });

        // Tapping the status view, for example on an error or empty page, retries with a full
        // refresh and reports the click to the Sensors analytics SDK.
        statusView.setOnClickListener(view -> {
            reloadData();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // binding data
        adapter = createAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // This runs after the adapter and layout manager are in place and before the first load.
        initViews();

        // When the fragment is not lazy, it loads now and clears firstLoad so onResume does not
        // load a second time. When it is lazy, firstLoad stays true and the first onResume does
        // the load.
        if (!isLazyLoad()) {
            firstLoad = false;
            reloadData();
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This re-arms firstLoad, so the next view created for this fragment loads again in
        // onCreateView or onResume.
        firstLoad = true; //恢复成第一次加载状态
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // presenter is still null if onCreateView never ran.
        if (presenter != null) {
            presenter.onDetach();
        }
    }

    @Override
    public void onNoData() {
        refreshLayout.finishWithNoData();
        statusView.showEmptyView(getEmptyImageResId(), getEmptyMessage());
    }

    @Override
    public void onNoMoreData() {
        refreshLayout.finishWithNoMoreData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstLoad) {
            reloadData();
        }
        firstLoad = false;
    }

    @Override
    public void showLoadingView() {
        // The full loading view is shown only while the list is empty, so refreshing over existing
        // items leaves them visible.
        if (adapter == null || adapter.getItemCount() == 0) {
            super.showLoadingView();
        }
    }

    @Override
    public void showError(boolean isRefresh, Throwable e) {
        refreshLayout.finishWithError(isRefresh);
        statusView.showErrorView();
    }

    @Override
    public void showRefreshData(List<T> data, boolean isLast) {
        // A refresh replaces the list, so the old items are cleared before the new page is set.
        adapter.clearData();
        setAdapterData(data);
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh(isLast);
    }

    protected void reloadData() {
        presenter.refreshData();
    }

    @Override
    public void showMoreData(List<T> data, boolean isLast) {
        // The adapter is not cleared here, so setAdapterData must add to the items already shown.
        setAdapterData(data);
        adapter.notifyDataSetChanged();
        refreshLayout.finishLoadMore(isLast);
    }

    /**
     * 为 adapter 提供数据
     */
    protected abstract void setAdapterData(List<T> data);

    /**
     * 提供空页面的图片Id
     *
     * @return 图片Id
     */
    protected abstract int getEmptyImageResId();

    /**
     * 提供空页面的文字
     *
     * @return 文字提示
     */
    protected abstract String getEmptyMessage();

    /**
     * 创建通用的 Adapter
     */
    protected abstract AbstractMultiRecycleViewAdapter<? super Visitable> createAdapter();

    /**
     * 子类必须实现该方法，创建相应的 Presenter
     */
    protected abstract IGetPageDataPresenter<? super IGetPageDataMvpView<T>> createPresenter();

    @Override
    public void onRefreshListData(List<T> dataList) {
        // These list callbacks always pass isLast as false, so the refresh layout never marks the
        // end of the data from them.
        showRefreshData(dataList, false);
    }

    @Override
    public void onGetMoreListData(List<T> dataList) {
        showMoreData(dataList, false);
    }

    @Override
    public void onError(Throwable e) {
        // Errors that arrive here are always finished as refresh errors.
        showError(true, e);
    }

    protected boolean isLazyLoad() {
        return false;
    }

    protected void initBeforeViews(){}

    protected void initViews(){}
}
