/*
 * Wraps a RecyclerView in the inflated CustomSmartRefreshLayout and adds a separate no-more-data
 * view, passing the inner layout's refresh and load-more callbacks to this package's listeners
 * after a network check. Callers end each request through the finish, apply and stop methods.
 * requestRefresh and requestLoadMore decide, from the adapter's item count or from measured
 * content height, whether this view's own no-more view or the library's no-more-data state is
 * shown. Measuring runs through UIHandler messages, which an adapter observer also posts 300 ms
 * after data changes once a footer update has registered it.
 */
package com.lorlanex.android.platform.widgets.pullrefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.NetworkUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widget.R;
import com.lorlanex.android.platform.widgets.pullrefresh.listener.OnLoadMoreListener;
import com.lorlanex.android.platform.widgets.pullrefresh.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.ref.WeakReference;

/**
 * 列表页专用的嵌套smartRefreshLayout的RecyclerView
 */

public class HqwxRefreshLayout extends FrameLayout implements IRefreshLayoutHandleDelegate {

    private RecyclerView recyclerView;
    private CustomSmartRefreshLayout smartRefreshLayout;
    protected OnRefreshListener refreshListener;
    protected OnLoadMoreListener loadMoreListener;
    protected ViewGroup noMoreDataLayout;
    /**
     * The handler reaches this layout only through a weak reference and drops a message once it is
     * cleared; it is bound to the Looper of the thread constructing the view.
     */
    UIHandler uiHandler = new UIHandler(this);
    /**
     * Pixels added to the list's scroll range when measuring in isContentShorterThanView; also
     * sets the inner footer height when not below the default dimension.
     */
    private int footerHeight;
    private boolean enableFooterFollowWhenNoMoreData;

    protected DefaultRefreshFooter refreshFooter;
    /**
     * Adapter the observer is currently registered on, compared with the RecyclerView's adapter so
     * each adapter is registered once.
     */
    RecyclerView.Adapter adapter;
    /**
     * Created on first registration and then moved from adapter to adapter; its onChanged posts
     * MSG_ADAPTER_CHANGED.
     */
    RecyclerView.AdapterDataObserver adapterDataObserver;

    public HqwxRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public HqwxRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HqwxRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's children here, so the findViewById
        // calls below can find the list, footer, inner layout and no-more view.
        LayoutInflater.from(context).inflate(R.layout.platform_widget_refresh_loadmore_recyclerview, this);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HqwxRefreshLayout);
        // Without attributes, the footer follows content and load-more starts disabled.
        enableFooterFollowWhenNoMoreData = ta.getBoolean(R.styleable.HqwxRefreshLayout_hrlEnableFooterFollowWhenNoMoreData, true);
        boolean enableLoadMore = ta.getBoolean(R.styleable.HqwxRefreshLayout_hrlEnableLoadMore, false);
        //默认footer高度
        int defaultFooterHeight = getResources().getDimensionPixelOffset(R.dimen.platform_footer_height);
        // Falls back to the platform_footer_height dimension when the attribute is absent.
        footerHeight = ta.getDimensionPixelOffset(R.styleable.HqwxRefreshLayout_hrlFooterHeight, defaultFooterHeight);

        int marginLeft = ta.getDimensionPixelOffset(R.styleable.HqwxRefreshLayout_hrl_recyclerview_layout_marginLeft, 0);
        int marginRight = ta.getDimensionPixelOffset(R.styleable.HqwxRefreshLayout_hrl_recyclerview_layout_marginRight, 0);

        ta.recycle();

        recyclerView = findViewById(R.id.recycler_view);
        refreshFooter = findViewById(R.id.refresh_footer);
        smartRefreshLayout = findViewById(R.id.inner_smart_refresh_layout);
        noMoreDataLayout = findViewById(R.id.layout_bottom_no_more);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The margin attributes apply only when the inflated params support margins; otherwise
        // they are ignored.
        if (recyclerView.getLayoutParams() != null && recyclerView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            layoutParams.leftMargin = marginLeft;
            layoutParams.rightMargin = marginRight;
        }

        // Needs smartRefreshLayout, so it must stay after the lookups above.
        setEnableFooterFollowWhenNoMoreData(enableFooterFollowWhenNoMoreData);
        smartRefreshLayout.setEnableOverScrollDrag(true);
        smartRefreshLayout.setEnableScrollContentWhenLoaded(true);
        // Auto load-more starts off; isContentShorterThanView later turns it on when list plus
        // footer fills the view and off when it does not.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        //默认不开启上拉加载更多，
        smartRefreshLayout.setEnableLoadMore(enableLoadMore);
        // A smaller height keeps the library's footer height; the pixel value is converted with
        // px2dp before being handed to setFooterHeight.
        if (footerHeight >= defaultFooterHeight) {
            smartRefreshLayout.setFooterHeight((float) DisplayUtils.px2dp(footerHeight));
        }
        // Must run after the lookups, since the listeners use smartRefreshLayout and
        // noMoreDataLayout.
        setupListeners();
    }

    public HqwxRefreshLayout setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
        return this;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public CustomSmartRefreshLayout getmSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    public HqwxRefreshLayout setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        return this;
    }

    public HqwxRefreshLayout setOnRefreshLoadMoreListener(com.lorlanex.android.platform.widgets.pullrefresh.listener.OnRefreshLoadMoreListener listener) {
        // The combined listener fills both slots, so a later single setter replaces only one side.
        this.refreshListener = listener;
        this.loadMoreListener = listener;
        return this;
    }

    public HqwxRefreshLayout setLoadMoreEnabled(boolean enableLoadMore) {
        if (smartRefreshLayout != null)
            smartRefreshLayout.setEnableLoadMore(enableLoadMore);

        return this;
    }

    public HqwxRefreshLayout setRefreshEnabled(boolean enableRefresh) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setEnableRefresh(enableRefresh);
            // Turning refresh off also turns off over-scroll drag on the inner layout.
            smartRefreshLayout.setEnableOverScrollDrag(enableRefresh);
        }
        return this;
    }

    /**
     * 设置没有更多数据时footer是否跟随内容，默认为true。
     * @param enableFooterFollowWhenNoMoreData
     */
    public void setEnableFooterFollowWhenNoMoreData(boolean enableFooterFollowWhenNoMoreData) {
        smartRefreshLayout.setEnableFooterFollowWhenNoMoreData(enableFooterFollowWhenNoMoreData);
    }

    public void setFooterViewFinishDuration(int duration) {
        if(refreshFooter != null){
            refreshFooter.setFinishDuration(duration);
        }
    }


    public void setNoMoreData(boolean enable) {
        // Sets only the library's no-more-data flag; noMoreDataLayout is shown and hidden
        // separately.
        smartRefreshLayout.setNoMoreData(enable);
    }

    /**
     * 根据结果请求加载更多或停止
     *
     * @param enableRefreshLoadMore true 请求加载更多，false 停止
     */
    public void applyLoadState(boolean enableRefreshLoadMore) {
        if (smartRefreshLayout != null) {
            // True goes through the measuring path in requestLoadMore; false only ends the
            // load-more animation and leaves the no-more-data flag as it was.
            if (enableRefreshLoadMore) {
                requestLoadMore();
            } else {
                stopLoadMore();
            }
        }
    }

    public void applyRefreshState(boolean enableRefresh) {
        if (smartRefreshLayout != null) {
            // True measures through requestRefresh; false only ends the refresh animation.
            if (enableRefresh) {
                requestRefresh();
            } else {
                stopRefresh();
            }
        }
    }

    /**
     * 暴露给外部，停止加载更多
     */
    public void stopLoadMore() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * 暴露给外界停止刷新
     */
    public void stopRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * 加载更多数据时调用
     */
    public void requestLoadMore() {
        dispatchLoadState(false);
    }

    /**
     * 刷新数据时调用，列表刷新
     */
    public void requestRefresh() {
        dispatchLoadState(true);
    }

    /**
     *
     * @param isRefresh true: 刷新， false ：上拉加载更多
     */
    private void dispatchLoadState(boolean isRefresh) {
        if (recyclerView == null)
            return;

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // The direct path runs only with exactly one item; no adapter, zero items or two and more
        // go through the handler. Example: one item of view type 9999 gives isAddBottom false,
        // hiding the no-more view and marking no more data in the library; one item of any other
        // type shows the no-more view and finishes normally.
        if (adapter != null && adapter.getItemCount() > 0 && adapter.getItemCount() < 2) {
            boolean isAddBottom = true;
            if (adapter.getItemCount() == 1 && adapter.getItemViewType(0) == 9999) {
                isAddBottom = false;
            }
            // A refresh request goes to the refresh update and a load-more request to the
            // load-more update; the handler messages follow the same way.
            if (isRefresh) {
                updateFooterAfterRefresh(isAddBottom);
            } else {
                updateFooterAfterLoadMore(isAddBottom);
            }
        } else {
            // Sending a message instead of measuring here defers the height check until the
            // handler processes it.
            Message message = Message.obtain();
            if (isRefresh)
                message.what = UIHandler.MSG_REFRESH;
            else
                message.what = UIHandler.MSG_LOAD_MORE;
            uiHandler.sendMessage(message);
        }

    }

    private void updateFooterAfterRefresh(boolean isAddBottom) {
        // True shows this view's own no-more view and finishes normally; false hides it and lets
        // the library's no-more-data state take over.
        if (isAddBottom) {
            noMoreDataLayout.setVisibility(View.VISIBLE);
            if (smartRefreshLayout != null)
                smartRefreshLayout.finishRefresh();
        } else {
            noMoreDataLayout.setVisibility(View.GONE);
            smartRefreshLayout.finishRefreshWithNoMoreData();
        }
        //重新注册
        registerAdapterObserver();
    }

    private void updateFooterAfterLoadMore(boolean isAddBottom) {
        // Same choice as updateFooterAfterRefresh, ending a load-more instead.
        if (isAddBottom) {
            noMoreDataLayout.setVisibility(View.VISIBLE);
            if (smartRefreshLayout != null)
                smartRefreshLayout.finishLoadMore();
        } else {
            noMoreDataLayout.setVisibility(View.GONE);
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        //重新注册
        registerAdapterObserver();
    }

    private void setNoMoreDataVisible(boolean visible) {
        if (noMoreDataLayout == null)
            return;

        // MSG_ADAPTER_CHANGED calls this with the measured result, so after data changes the view
        // is shown only while content is shorter than the layout.
        if (visible)
            noMoreDataLayout.setVisibility(View.VISIBLE);
        else
            noMoreDataLayout.setVisibility(View.GONE);
    }

    private void setupListeners() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With no network the request ends at once with a toast, and neither listener is
                // called.
                if (!NetworkUtils.isNetworkAvailable(getContext().getApplicationContext())) {
                    ToastUtil.showMessage(getContext().getApplicationContext(), "当前网络不可用");
                    refreshLayout.finishRefresh();
                    return;
                }
                // Hidden at refresh start, it stays off until dispatchLoadState or the adapter
                // observer decides again.
                noMoreDataLayout.setVisibility(View.GONE);
                if (refreshListener != null) {
                    refreshListener.onRefresh(HqwxRefreshLayout.this);
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!NetworkUtils.isNetworkAvailable(getContext().getApplicationContext())) {
                    ToastUtil.showMessage(getContext().getApplicationContext(), "当前网络不可用");
                    refreshLayout.finishLoadMore();
                    return;
                }

                // With no listener set, the load-more animation keeps running until a stop or
                // finish method ends it.
                if (loadMoreListener != null)
                    loadMoreListener.onLoadMore(HqwxRefreshLayout.this);
            }
        });
    }

    public void hideNoMoreData() {
        // CustomSmartRefreshLayout calls this when the drag passes 300.
        setNoMoreDataVisible(false);
    }

    public void showNoMoreData() {
        // Sets the inner layout's no-more-data flag; noMoreDataLayout keeps its visibility.
        setNoMoreData(true);
    }

    public HqwxRefreshLayout setLoadMoreAvailable(boolean available) {
        return setLoadMoreEnabled(available);
    }

    /**
     * Ends a load-more; isFinish: nothing more to load.
     */
    public void setLoadMoreFinished(boolean isFinish) {
        stopLoadMore();
        setNoMoreData(isFinish);
    }

    public void setRefreshFinished(boolean isFinish) {
        stopRefresh();
        setNoMoreData(isFinish);
    }

    /**
     * The page screens' endings (BasePageDataFragment): a refresh or load-more answered with the
     * given page, the last one when isLast; nothing at all; or an error.
     */
    public void finishRefresh(boolean isLast) {
        stopRefresh();
        // A last page turns load-more off through onNoMoreData; otherwise the flag is cleared and
        // load-more enabled again, undoing an earlier last page.
        if (isLast) {
            onNoMoreData();
        } else {
            setNoMoreData(false);
            setLoadMoreEnabled(true);
        }
    }

    public void finishLoadMore(boolean isLast) {
        // False only stops the animation, leaving load-more enabled and the no-more-data flag
        // unchanged.
        if (isLast) {
            onNoMoreData();
        } else {
            stopLoadMore();
        }
    }

    public void finishWithNoMoreData() {
        onNoMoreData();
    }

    public void finishWithNoData() {
        // Stops both the refresh and the load-more animation; the false argument is not read
        // there.
        onLoadComplete(false);
        hideNoMoreData();
        setLoadMoreEnabled(false);
    }

    public void finishWithError(boolean isRefresh) {
        // Only the matching animation stops; the no-more-data flag and load-more setting stay as
        // they were.
        if (isRefresh) {
            stopRefresh();
        } else {
            stopLoadMore();
        }
    }


    private static class UIHandler extends Handler {

        /**
         * MSG_ADAPTER_CHANGED is posted by the adapter observer, the other two by
         * dispatchLoadState.
         */
        private static final int MSG_LOAD_MORE = 1;
        private static final int MSG_REFRESH = 2;
        private static final int MSG_ADAPTER_CHANGED = 3;

        private WeakReference<HqwxRefreshLayout> layoutRef;

        public UIHandler(HqwxRefreshLayout layout) {
            layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void handleMessage(Message msg) {
            HqwxRefreshLayout layout = layoutRef.get();
            if (layout == null)
                return;

            // Computing this also flips the inner layout's setEnableAutoLoadMore(boolean) setting as a side effect,
            // before the footer is updated.
            boolean pIsContentShorter = layout.isContentShorterThanView();

            switch (msg.what) {
                case MSG_LOAD_MORE:
                    // Content shorter than the view is treated like isAddBottom true, showing the
                    // no-more view; a taller list hides it and marks no more data in the library.
                    layout.updateFooterAfterLoadMore(pIsContentShorter);
                    break;
                case MSG_REFRESH:
                    layout.updateFooterAfterRefresh(pIsContentShorter);
                    break;
                case MSG_ADAPTER_CHANGED:
                    layout.setNoMoreDataVisible(pIsContentShorter);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    private boolean isContentShorterThanView() {
        try {
            //获取smartRefreshLayout显示高度
            Rect rect = new Rect();
            smartRefreshLayout.getGlobalVisibleRect(rect);
            // Visible height on screen, so a layout partly off screen counts as shorter. Example:
            // 1200 px visible with a scroll range of 1100 and footerHeight 150 gives 1250 ≥ 1200,
            // so auto load-more is enabled and false returned; a range of 900 gives 1050, so true.
            int refreshHeight = rect.bottom - rect.top;

            //列表内容加footer高度不短于smartRefreshLayout的高度
            if (recyclerView.computeVerticalScrollRange() + footerHeight >= refreshHeight) {

                smartRefreshLayout.setEnableAutoLoadMore(true);
                return false;
            }
        } catch (Exception e) {
            // Any exception while measuring counts as not shorter, without changing the auto
            // load-more setting.
            e.printStackTrace();
            return false;
        }

        try {
            // Runs only when content is shorter, mirroring setEnableAutoLoadMore(true) in the taller case.
            smartRefreshLayout.setEnableAutoLoadMore(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public void onLoadMoreSuccess() {
        // Goes through requestLoadMore, so the footer update is measured rather than ending at
        // once.
        applyLoadState(true);
    }

    @Override
    public void onNoMoreData() {
        stopLoadMore();
        //无更多数据，关闭上拉功能
        setNoMoreData(true);
        // Load-more stays off until finishRefresh(false) or setLoadMoreEnabled turns it back on.
        setLoadMoreEnabled(false);
    }

    @Override
    public void onLoadMoreComplete(boolean result) {
        applyLoadState(result);
    }

    @Override
    public void onLoadComplete(boolean notify) {
        // The notify argument is not read; both animations always stop.
        stopLoadMore();
        stopRefresh();
    }

    @Override
    public void onRefreshComplete(boolean pRefresh) {
        applyRefreshState(pRefresh);
    }

    private void registerAdapterObserver() {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            // Only a new adapter is handled, so repeated footer updates for the same adapter add
            // no second observer.
            if (recyclerView.getAdapter() != adapter) {
                try {
                    // On the first call the observer is created; later calls unregister it from
                    // the previous adapter and register the same instance on the new one.
                    if (adapterDataObserver != null && adapter != null) {
                        adapter.unregisterAdapterDataObserver(adapterDataObserver);
                    } else {
                        adapterDataObserver = new RecyclerView.AdapterDataObserver() {
                            @Override
                            public void onChanged() {
                                super.onChanged();
                                Message message = Message.obtain();
                                message.what = UIHandler.MSG_ADAPTER_CHANGED;
                                // Waits 300 ms before measuring; only onChanged is overridden, so
                                // item-range notifications post nothing.
                                uiHandler.sendMessageDelayed(message, 300);
                            }
                        };
                    }
                    adapter = recyclerView.getAdapter();
                    adapter.registerAdapterDataObserver(adapterDataObserver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    interface AddBottomListener {

        void onAddBottom(boolean isAddBottom);

    }

}
