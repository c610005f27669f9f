/*
 * onCreateView builds the views, then the presenter and the adapter, then the listeners, and loads
 * the first page either at once or on the first lazy load. The presenter answers through the
 * IGetPageDataMvpView callbacks: onRefreshListData replaces the items, onGetMoreListData appends
 * them, onNoData and onNoMoreData end the paging, and onError reports a failure. The adapter's
 * item count decides whether the full-page loading and error views show.
 */
package com.lorlanex.android.tiku.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.mvp.IGetPageDataMvpView;
import com.lorlanex.android.platform.mvp.IGetPageDataPresenter;
import com.lorlanex.android.platform.page.databinding.PlatformCommonFragmentListBinding;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.pullrefresh.HqwxRefreshLayout;
import com.lorlanex.android.platform.widgets.pullrefresh.listener.OnRefreshLoadMoreListener;
import com.lorlanex.android.tiku.common.base.AppBaseFragment;

import java.util.List;

/**
 * A question bank list that loads page by page: pull down reloads the first page, pull up loads
 * the next. The subclass gives the adapter (of view items V), the presenter that loads the pages
 * (of data T) and how a page's data becomes items (setItems); an empty first page shows the empty
 * view, a failed one the error view, which a tap reloads.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BasePageDataFragment<T, V> extends AppBaseFragment implements IGetPageDataMvpView<T> {

    protected PlatformCommonFragmentListBinding binding;
    protected HqwxRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected LoadingDataStatusView statusView;
    protected IGetPageDataPresenter presenter;
    protected AbstractBaseRecycleViewAdapter<V> adapter;

    protected abstract AbstractBaseRecycleViewAdapter<V> createAdapter();

    protected abstract IGetPageDataPresenter createPagePresenter();

    /** Adds a page's data to the adapter. */
    protected abstract void setItems(List<T> items);

    protected String getEmptyMessage() {
        return "暂无内容";
    }

    protected int getEmptyIconRes() {
        return 0;
    }

    /** The list's name, where a host shows one. */
    protected String getTitle() {
        return null;
    }

    /** True to load the first page only when the page first shows (performLazyLoad). */
    protected boolean shouldDeferInitialLoad() {
        return true;
    }

    /** The views are made, before the presenter: the place to read the arguments. */
    protected void onBindingReady() {
    }

    protected void setupListeners() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(HqwxRefreshLayout layout) {
                presenter.getRefreshDataList();
            }

            @Override
            public void onLoadMore(HqwxRefreshLayout layout) {
                presenter.getNextPageDataList();
            }
        });
        statusView.setOnClickListener(v -> reload());
    }

    protected void initViews() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PlatformCommonFragmentListBinding.inflate(inflater, container, false);
        refreshLayout = binding.smartRefreshLayout;
        recyclerView = refreshLayout.getRecyclerView();
        statusView = binding.statusView;
        // This runs before createPagePresenter and createAdapter, so arguments read here can shape
        // both.
        onBindingReady();
        presenter = createPagePresenter();
        // The presenter is attached before any load starts, so the first result has a view to
        // report to.
        presenter.onAttach(this);
        adapter = createAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        setupListeners();
        initViews();
        // When the load is not deferred, it starts here, after the listeners are set.
        if (!shouldDeferInitialLoad()) {
            reload();
        }
        return binding.getRoot();
    }

    @Override
    protected void onLazyLoad() {
        // This loads only when onCreateView did not already start the first page, so the first
        // page is never requested twice.
        if (shouldDeferInitialLoad()) {
            reload();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null) {
            // The presenter is detached along with the fragment; it is null if the view was never
            // made.
            presenter.onDetach();
        }
    }

    /** Loads the first page again. */
    protected void reload() {
        // The full-page loading view shows only when the list is empty, so a reload over existing
        // items keeps them on screen.
        if (adapter.getItemCount() == 0) {
            statusView.showLoading();
        }
        // The page counter is reset before the first page is requested, so later load-more calls
        // count from it.
        presenter.resetPage();
        presenter.getRefreshDataList();
    }

    @Override
    public void onRefreshListData(List<T> dataList) {
        statusView.hide();
        // A refresh replaces the items: the list is cleared first, then setItems adds the new
        // page.
        adapter.clearData();
        setItems(dataList);
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh(false);
    }

    @Override
    public void onGetMoreListData(List<T> dataList) {
        // This appends the next page, so setItems must add to the adapter rather than replace its
        // contents.
        setItems(dataList);
        adapter.notifyDataSetChanged();
        refreshLayout.finishLoadMore(false);
    }

    @Override
    public void onNoData() {
        // When the first page has no data, any old items are cleared before the empty view shows.
        adapter.clearData();
        adapter.notifyDataSetChanged();
        refreshLayout.finishWithNoData();
        statusView.showEmptyView(getEmptyIconRes(), getEmptyMessage());
    }

    @Override
    public void onNoMoreData() {
        refreshLayout.finishWithNoMoreData();
    }

    @Override
    public void onError(Throwable e) {
        refreshLayout.finishWithError(true);
        // If items are already on screen, an error keeps them. The error view replaces only an
        // empty list, and a tap on it calls reload.
        if (adapter.getItemCount() == 0) {
            statusView.showErrorView();
        }
    }
}
