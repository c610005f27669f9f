/*
 * Hosts a paged list screen by wrapping a LoadMoreDelegate instead of implementing paging itself.
 * onCreate builds an anonymous delegate that calls back into this activity for the adapter,
 * presenter, item binding, loading indicator and empty-state model. It then inflates the base
 * layout, inserts the delegate's view, sets the title and starts the first load. The MVP view
 * callbacks coming from the presenter are forwarded to the same delegate.
 */
package com.lorlanex.android.tiku.base;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.tiku.selfstudy.R;
import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.tiku.base.model.ItemNoDataAndExceptionModel;
import com.lorlanex.android.tiku.common.base.BaseActivity;

import java.util.List;

public abstract class BaseLoadMoreActivity<P extends BaseLoadMorePresenter, T, M extends Visitable> extends BaseActivity
    implements BaseLoadMoreMvpView<T> {
    protected LoadMoreDelegate loadMoreDelegate;
    private TitleBar titleBar;

    /**
     * Subclasses return the list adapter here; the delegate obtains it through its createAdapter
     * hook.
     */
    protected abstract LoadMorelAdapter applyPendingTheme();

    protected String getPageTitle() {
        return null;
    }

    /**
     * Subclasses return the paging presenter here; the delegate obtains it through its
     * createPresenter hook.
     */
    protected abstract P logoutUser();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate is created first because every later step in onCreate and every view
        // callback goes through it.
        loadMoreDelegate = new LoadMoreDelegate<P, T, M>() {
            @Override
            protected LoadMorelAdapter createAdapter() {
                return BaseLoadMoreActivity.this.applyPendingTheme();
            }

            @Override
            protected P createPresenter() {
                return BaseLoadMoreActivity.this.logoutUser();
            }

            @Override
            protected void bindItem(T item, int position) {
                BaseLoadMoreActivity.this.bindItem(item, position);
            }

            @Override
            public void showLoading() {
                BaseLoadMoreActivity.this.showLoading();
            }

            @Override
            public void hideLoading() {
                // The delegate's own hideLoading runs before the activity's, so both indicators
                // are cleared.
                super.hideLoading();
                BaseLoadMoreActivity.this.hideLoading();
            }

            @Override
            protected ItemNoDataAndExceptionModel getItemNoDataModel(int loadFrom) {
                return BaseLoadMoreActivity.this.getItemNoDataModel(loadFrom);
            }

            @Override
            protected Class getActivityClass() {
                return BaseLoadMoreActivity.this.getClass();
            }

            @Override
            public boolean isActive() {
                return BaseLoadMoreActivity.this.isActive();
            }
        };

        ViewGroup container = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_base_load_more, null)
            .findViewById(R.id.container);
        // Inserting at index 1 places the list after the container's first child, so the container
        // must already hold at least one child or addView throws.
        container.addView(loadMoreDelegate.createView(this), 1);

        setContentView(container);

        //导航条
        titleBar = (TitleBar) findViewById(com.fenqile.fql_pay.R.id.title_bar);
        // The default getPageTitle returns null, so the title bar keeps whatever the layout gives
        // it unless a subclass overrides this.
        if (!TextUtils.isEmpty(getPageTitle())) {
            titleBar.setTitle(getPageTitle());
        }

        loadMoreDelegate.bindView(container);
        // 应用页面的背景色
        loadMoreDelegate.getContentView().setBackgroundColor(Color.parseColor("#F5F5F6"));

        // initView runs after the delegate is bound and before the first load, so subclasses can
        // adjust views before any data arrives.
        initView();

        // true asks for the loading indicator on this first request.
        loadMoreDelegate.loadData(true);
    }

    protected void initView() {

    }

    @Override
    public void onError(boolean isFirstPage, Throwable throwable) {
        // Guards against callbacks that arrive before onCreate has assigned the delegate.
        if (loadMoreDelegate != null) {
            loadMoreDelegate.onError(isFirstPage, throwable);
        }
    }

    @Override
    public void onGetFirstListData(List<T> data) {
        if (loadMoreDelegate != null) {
            loadMoreDelegate.onGetFirstListData(data);
        }
    }

    @Override
    public void onGetMoreListData(List<T> data) {
        if (loadMoreDelegate != null) {
            loadMoreDelegate.onGetMoreListData(data);
        }
    }

    @Override
    public void onNoData() {
        if (loadMoreDelegate != null) {
            loadMoreDelegate.onNoData();
        }
    }

    @Override
    public void onNoMoreData(boolean isFirstPage) {
        if (loadMoreDelegate != null) {
            loadMoreDelegate.onNoMoreData(isFirstPage);
        }
    }

    /**
     * Called by the delegate for each item, with its position in the list.
     */
    protected abstract void bindItem(T item, int position);

    /**
     * Null by default; subclasses can return a model for the empty or error row, chosen by
     * loadFrom.
     */
    protected ItemNoDataAndExceptionModel getItemNoDataModel(int loadFrom) {
        return null;
    }

}
