/*
 * Wraps ViewPager so callers see only real page indices while it pages through a LoopPagerAdapter
 * list that carries a wrap copy at each end. A private page listener turns inner positions into
 * real ones before forwarding them to the caller's listener. When scrolling settles on a wrap
 * copy, it jumps without animation to the matching real page. Auto-advance runs on a
 * self-rescheduling handler message, started on attach, on adapter change and after a swipe, and
 * stopped on detach, during a swipe's settle and, under an AppCompatActivity, on pause.
 */
package com.lorlanex.android.platform.widgets.viewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.lang.ref.WeakReference;

public class LoopViewPager extends ViewPager {
    private LoopPagerAdapter loopAdapter;
    private ViewPager.OnPageChangeListener userListener;

    private UIHandler handler;
    /**
     * Milliseconds between automatic advances; a change applies from the next scheduled tick.
     */
    private int changeDelay = 5 * 1000;
    private int realPosition = 0;
    private int realCount = 0;
    private boolean userDragging = false;
    private boolean scrollable = true;
    private MyLifeCycleObserver lifecycleObserver;
    private AppCompatActivity activity;

    /**
     * Holds the pager only weakly, so a pending delayed message does not keep a detached pager
     * alive; it runs on the looper of the thread that built the view.
     */
    private static class UIHandler extends Handler {
        private WeakReference<LoopViewPager> pagerRef;

        public UIHandler(LoopViewPager pager) {
            this.pagerRef = new WeakReference<LoopViewPager>(pager);
        }

        @Override
        public void handleMessage(Message msg) {
            LoopViewPager pager = pagerRef.get();
            if (pager == null) {
                return;
            }

            switch (msg.what) {
                case 1:
                    // Message 1 is the auto-advance tick; it moves one inner page forward from the
                    // page shown, passing through the wrap page after the last.
                    if (pager.realCount > 0 && pager.realPosition < pager.realCount) {
                        try {
                            pager.showNextPage();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        removeMessages(1);
                        sendEmptyMessageDelayed(1, pager.changeDelay);
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        private float lastPosition = -1;

        @Override
        public void onPageScrollStateChanged(int state) {
            if (loopAdapter != null) {
                int superCurrentItem = LoopViewPager.super.getCurrentItem();
                int realCurrentItem = loopAdapter.toRealPosition(superCurrentItem);

                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Example with 3 real pages (list of 5): after advancing onto index 4, the
                    // copy of the first page, real is 0 and setCurrentItem(0, false) jumps to
                    // index 1 without animation; index 0 likewise jumps to index 3.
                    if (superCurrentItem == 0 ||
                            superCurrentItem == loopAdapter.getCount() - 1) {
                        setCurrentItem(realCurrentItem, false);
                    }
                }
            }
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    // 用户已经手动滚动一页，自动播放
                    if (userDragging) {
                        handler.removeMessages(1);
                        handler.sendEmptyMessageDelayed(1, changeDelay);
                        userDragging = false;
                    }
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    userDragging = true;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    // Pending ticks are dropped while a swipe settles, so the pager is not
                    // advanced mid-animation.
                    if (userDragging) {
                        handler.removeMessages(1);
                    }
                    break;
            }
            if (userListener != null) {
                userListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (userListener != null) {
                // Positions arrive already converted to real ones by onPageScrolled below. On the
                // last real page the offset is hidden, and past halfway the first page is
                // reported, so the caller sees no offset running past the last page.
                if (position != loopAdapter.getRealCount() - 1) {
                    userListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                } else {
                    if (positionOffset > .5) {
                        userListener.onPageScrolled(0, 0, 0);
                    } else {
                        userListener.onPageScrolled(position, 0, 0);
                    }
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            int realPosition = loopAdapter.toRealPosition(position);
            LoopViewPager.this.realPosition = realPosition;
            // The jump off a wrap copy selects the same real page again; this check keeps the
            // caller from being told twice.
            if (lastPosition != realPosition) {
                lastPosition = realPosition;
                if (userListener != null) {
                    userListener.onPageSelected(realPosition);
                }
            }
        }
    };

    private DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            onAdapterChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    };

    public LoopViewPager(Context context) {
        this(context, null);
    }

    private void init() {
        handler = new UIHandler(this);
        // The internal listener is set through super because setOnPageChangeListener below only
        // stores the caller's listener.
        super.setOnPageChangeListener(pageListener);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lifecycle-driven pausing is available only when the view is built with an
        // AppCompatActivity as its context.
        if (context != null && context instanceof AppCompatActivity) {
            activity = (AppCompatActivity) context;
        }
        init();
    }

    /**
     * Runs on notifyDataSetChanged and from setAdapter. It resets the stored real position and
     * restarts the timer only when there is more than one real page.
     */
    private void onAdapterChanged() {
        handler.removeMessages(1);
        if (loopAdapter == null || loopAdapter.getCount() <= 0) {
            realPosition = 0;
            realCount = 0;
        } else {
            realPosition = 0;
            realCount = loopAdapter.getRealCount();
            if (realCount > 1) {
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, changeDelay);
            }
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        return loopAdapter;
    }

    @Override
    public int getCurrentItem() {
        return loopAdapter != null ? loopAdapter.toRealPosition(super.getCurrentItem()) : 0;
    }

    public int getSuperCurrentItem() {
        return loopAdapter != null ? super.getCurrentItem() : 0;
    }

    private void showNextPage() {
        if (loopAdapter != null && realCount > 1) {
            // Moves by inner index through super, so it can land on the trailing wrap copy, which
            // the idle handling then swaps for the first page.
            super.setCurrentItem(super.getCurrentItem() + 1, true);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeMessages(1);
        // Scheduled whatever the page count; the tick itself checks counts before moving.
        handler.sendEmptyMessageDelayed(1, changeDelay);//延时
        if (activity != null) {
            lifecycleObserver = new MyLifeCycleObserver() {
                @Override
                public void onActivityResume() {
                    updateAutoScroll(true);
                }

                @Override
                public void onActivityPause() {
                    updateAutoScroll(false);
                }
            };
            // A fresh observer is added on each attach and removed on detach, so resume and pause
            // toggle auto-advance only while attached.
            activity.getLifecycle().addObserver(lifecycleObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeMessages(1);
        if (activity != null && lifecycleObserver != null) {
            activity.getLifecycle().removeObserver(lifecycleObserver);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Excludes the pager from the analytics SDK's automatic view tracking.
        SensorsDataAPI.sharedInstance().ignoreView(this);
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        try {
            return super.onInterceptHoverEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        // ViewPager passes this position on to its page listeners, so pageListener.onPageScrolled
        // receives real positions.
        super.onPageScrolled(loopAdapter != null ? loopAdapter.toRealPosition(position) : position, offset, offsetPixels);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        PagerAdapter orgAdapter = getAdapter();
        if (orgAdapter != null) {
            orgAdapter.unregisterDataSetObserver(adapterObserver);
        }
        if (adapter instanceof LoopPagerAdapter) {
            loopAdapter = (LoopPagerAdapter) adapter;
            super.setAdapter(loopAdapter);
            // Real page 0, which is inner index 1, just past the leading wrap copy.
            setCurrentItem(0, false);
            if (loopAdapter != null) {
                adapter.registerDataSetObserver(adapterObserver);
            }
            onAdapterChanged();
        } else {
            // A null adapter also lands here, so the pager cannot be cleared this way.
            throw new IllegalArgumentException("the adapter must be LoopPagerAdapter");
        }
    }

    /** A pager that is not scrollable ignores swipes (a single banner). */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When not scrollable, both touch paths return false, so gestures pass on to the parent
        // and children.
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    public void setChangeDelay(int delay) {
        this.changeDelay = delay;
    }

    @Override
    public void setCurrentItem(int item) {
        if (getCurrentItem() != item) {
            setCurrentItem(item, true);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Requires an adapter to be set already; converts the real index to its inner index.
        item = loopAdapter.toInnerPosition(item);
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        userListener = listener;
    }

    public void updateAutoScroll(boolean isAutoScroll) {
        if (loopAdapter == null || loopAdapter.getCount() <= 0) {
            return;
        }
        // realCount is refreshed here; with one real page or fewer, nothing is scheduled or
        // cancelled.
        realCount = loopAdapter.getRealCount();
        if (realCount > 1 && handler != null) {
            handler.removeMessages(1);
            if (isAutoScroll) {
                handler.sendEmptyMessageDelayed(1, changeDelay);
            }
        }
    }
}
