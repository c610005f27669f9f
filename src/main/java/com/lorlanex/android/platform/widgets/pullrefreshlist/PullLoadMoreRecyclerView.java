/*
 * Wraps a RecyclerView and a load-more footer inside a SwipeRefreshLayout, so pulling down calls
 * the listener's onRefresh and scrolling to the end calls its onLoadMore. initView inflates the
 * inner layout and wires SwipeRefreshLayoutOnRefresh for the pull gesture and RecyclerViewOnScroll
 * for end detection. The scroll listener reads this view's flags and toggles swipe refresh by list
 * position. The refresh and isLoadMore flags are shared state: while either is true, touches on
 * the list are consumed and no new load starts. Callers set a layout manager before scrolling and
 * end each load with finishLoadMore, which clears isLoadMore.
 */
package com.lorlanex.android.platform.widgets.pullrefreshlist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorlanex.android.platform.R;

/**
 * 描述：刷新列表View 功能说明:
 * 1.下拉刷新上拉加载
 * 2.列表滑动到顶部下拉刷新可用，否则不可用
 * 3.列表滑动到最底部后继续上拉加载更多（正在加载更多中不能下拉刷新）
 */

public class PullLoadMoreRecyclerView extends SwipeRefreshLayout {

    private RecyclerView recyclerView;
    private PullLoadMoreListener listener;

    private Context context;
    /**
     * hasMore gates loadMore. refresh changes only through setRefresh, never through the swipe
     * gesture. isLoadMore is set by the scroll listener and cleared by finishLoadMore.
     */
    private boolean hasMore = true;
    private boolean refresh = false;
    private boolean isLoadMore = false;
    /**
     * Feature switches read by RecyclerViewOnScroll; pullRefreshEnable also decides whether
     * returning to the top may re-enable swipe refresh.
     */
    private boolean pullRefreshEnable = true;
    private boolean pushRefreshEnable = true;

    private RelativeLayout footerViewLayout;
    private View footerView;

    private TextView footerText;


    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    public PullLoadMoreRecyclerView(Context context) {
        this(context, null);
    }


    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs before the attribute lookup because initView assigns the context field used on the
        // next line.
        initView(context);
        TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.PullLoadMoreRecyclerView);
        int color = typedArray.getColor(R.styleable.PullLoadMoreRecyclerView_swipeRefreshColor, 0);
        // A colour of 0 is treated as not set, so no colour scheme is applied.
        if (color != 0) {
            setColorSchemeColors(color);
        }
        typedArray.recycle();
    }


    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.platform_widget_pull_loadmore_recyclerview, null);
        // The swipe gesture goes through SwipeRefreshLayoutOnRefresh to triggerRefresh, which only
        // notifies the listener.
        setOnRefreshListener(new SwipeRefreshLayoutOnRefresh(this));
        recyclerView = view.findViewById(R.id.inner_recycler_view);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerViewOnScroll(this));
        recyclerView.setOnTouchListener(new onTouchRecyclerView());
        footerView = view.findViewById(R.id.footerView);
        footerViewLayout = view.findViewById(R.id.loadMoreLayout);
        footerText = view.findViewById(R.id.loadMoreText);
        // Hidden until the first loadMore animation starts.
        footerView.setVisibility(View.GONE);
        addView(view);
    }

    /**
     * 描述：Fling 滚动时不可以触发 添加刷新或加载更多
     */
    public class onTouchRecyclerView implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true consumes every touch on the list, blocking drags while a refresh or a
            // load is flagged.
            return refresh || isLoadMore;
        }
    }

    /**
     * 描述：开始加载更多
     */
    public void loadMore() {
        // Requires a listener and remaining data. The footer slides to translation 0 over 300 ms
        // and becomes visible as the animation starts, then the listener is told to load.
        // isLoadMore is not set here, so a direct caller must set it to block repeat triggers.
        if (listener != null && hasMore) {
            footerView.animate()
                    .translationY(0.0f)
                    .setDuration(300L)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            footerView.setVisibility(View.VISIBLE);
                        }
                    })
                    .start();
            invalidate();
            listener.onLoadMore();
        }
    }

    /**
     * 描述：主动触发刷新
     */
    public void triggerRefresh() {
        // Only notifies the listener; it neither sets refresh nor shows the swipe spinner.
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * 描述：危险，谨慎使用
     *
     * @return 底部加载更多区域父容器
     */
    public RelativeLayout getFooterViewLayout() {
        return footerViewLayout;
    }

    /**
     * 描述：获取布局管理器
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    /**
     * 描述：获取下拉刷新功能是否开启
     */
    public boolean getPullRefreshEnable() {
        return pullRefreshEnable;
    }

    /**
     * 描述：获取上拉加载更多功能是否开启
     */
    public boolean getPushRefreshEnable() {
        return pushRefreshEnable;
    }

    /**
     * 描述：获取是否可以上拉更多
     */
    public boolean getHasMore() {
        return hasMore;
    }

    /**
     * 描述：获取内部列表
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * 描述：获取当前是否处于加载更多状态
     */
    public boolean getIsLoadMore() {
        return isLoadMore;
    }

    /**
     * 设置预加载数据（当前无作用）
     */
    public void setPreloadData(boolean preloadData) {
    }


    /**
     * 描述：设置列表展现模式为线性列表
     */
    public void setLinearLayout() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setItemPrefetchEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * 描述：完成加载更多动作
     */
    public void finishLoadMore() {
        // Stops the swipe spinner and clears isLoadMore, so the scroll listener may trigger again.
        // It also slides the footer down by its own height; the footer's visibility is left as
        // VISIBLE.
        setRefreshing(false);
        isLoadMore = false;
        footerView.animate()
                .translationY(footerView.getHeight())
                .setDuration(300L)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
    }

    /**
     * 描述：设置适配器
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        // A null adapter is ignored, and any current adapter stays in place.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * 描述：设置底部加载更多区域背景颜色
     *
     * @param colorId 颜色资源 id
     */
    public void setFooterViewBackgroundColor(int colorId) {
        // colorId is a colour resource id resolved through the context, not a colour value;
        // setFooterViewTextColor works the same way.
        footerViewLayout.setBackgroundColor(ContextCompat.getColor(context, colorId));
    }

    public void setFooterViewText(CharSequence text) {
        footerText.setText(text);
    }

    public void setFooterViewText(int resid) {
        footerText.setText(resid);
    }

    /**
     * 描述：字体颜色 R.colorId
     */
    public void setFooterViewTextColor(int color) {
        footerText.setTextColor(ContextCompat.getColor(context, color));
    }

    /**
     * 描述：网格模式
     */
    public void setGridLayout(int spanCount) {
        // GridLayoutManager extends LinearLayoutManager, which is why the scroll listener tests
        // for it first.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(context, spanCount);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * 描述：设置是否还有更多数据可以加载
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * 描述：设置当前处于加载更多状态
     */
    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    /**
     * 描述：设置列表项动画
     */
    public void setItemAnimator(RecyclerView.ItemAnimator itemAnimator) {
        recyclerView.setItemAnimator(itemAnimator);
    }

    /**
     * 描述：设置加载和刷新动作回调接口
     *
     * @param listener PullLoadMoreListener
     */
    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * 描述：设置下拉刷新功能开关
     */
    public void setPullRefreshEnable(boolean pullRefreshEnable) {
        this.pullRefreshEnable = pullRefreshEnable;
        // The scroll listener still disables swipe whenever the list leaves the top, and
        // re-enables it at the top only while this flag is true.
        setSwipeRefreshEnable(pullRefreshEnable);
    }

    /**
     * 描述：设置上拉加载功能开关
     */
    public void setPushRefreshEnable(boolean pushRefreshEnable) {
        // Checked by the scroll listener before each load-more trigger; it does not hide the
        // footer.
        this.pushRefreshEnable = pushRefreshEnable;
    }

    /**
     * 描述：设置刷新中
     */
    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }

    /**
     * 描述：设置列表展现模式为瀑布流列表
     */
    public void setStaggeredGridLayout(int spanCount) {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
    }

    /**
     * 描述：SwipeRefreshLayout 控制刷新UI显示
     */
    public void setSwipeRefreshEnable(boolean enable) {
        // Uses View.setEnabled; while disabled, SwipeRefreshLayout ignores the pull gesture.
        setEnabled(enable);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        recyclerView.addItemDecoration(decor);
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        // The view itself is the SwipeRefreshLayout.
        return this;
    }

}
