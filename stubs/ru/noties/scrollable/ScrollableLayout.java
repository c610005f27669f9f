package ru.noties.scrollable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the scrollable library (ru.noties:scrollable, not served by any registry): a
 * vertical layout of a header, a draggable bar and the content. Scrolling first moves the header
 * away, up to the bar's top (maxY), and only then leaves the touch to the content; scrolling back
 * down brings the header in once the content is at its top. The content is as tall as the layout
 * less the bar, so header gone, bar and content fill it.
 */
public class ScrollableLayout extends LinearLayout {

    private final OverScroller scroller;
    private final int touchSlop;
    private final List<OnScrollChangedListener> scrollListeners = new ArrayList<>();
    private View draggableView;
    private CanScrollVerticallyDelegate canScrollDelegate;
    private OnFlingOverListener flingOverListener;
    private VelocityTracker velocityTracker;
    private float lastY;
    private boolean dragging;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDraggableView(View view) {
        draggableView = view;
    }

    public void setCanScrollVerticallyDelegate(CanScrollVerticallyDelegate delegate) {
        canScrollDelegate = delegate;
    }

    public void setOnFlingOverListener(OnFlingOverListener listener) {
        flingOverListener = listener;
    }

    public void addOnScrollChangedListener(OnScrollChangedListener listener) {
        scrollListeners.add(listener);
    }

    public int getMaxScrollY() {
        return draggableView != null ? draggableView.getTop() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        if (count == 0 || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            return;
        }
        View content = getChildAt(count - 1);
        int barHeight = draggableView != null && draggableView != content ? draggableView.getMeasuredHeight() : 0;
        int contentHeight = MeasureSpec.getSize(heightMeasureSpec) - barHeight;
        content.measure(MeasureSpec.makeMeasureSpec(content.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, contentHeight), MeasureSpec.EXACTLY));
    }

    @Override
    public void scrollTo(int x, int y) {
        int oldY = getScrollY();
        int newY = Math.max(0, Math.min(y, getMaxScrollY()));
        super.scrollTo(x, newY);
        if (newY != oldY) {
            for (OnScrollChangedListener listener : scrollListeners) {
                listener.onScrollChanged(newY, oldY, getMaxScrollY());
            }
        }
    }

    /** Whether a drag by dy (positive: finger up) moves the header rather than the content. */
    private boolean headerTakes(float dy) {
        if (dy > 0) {
            return getScrollY() < getMaxScrollY();
        }
        return getScrollY() > 0 && (canScrollDelegate == null || !canScrollDelegate.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - ev.getY();
                if (Math.abs(dy) > touchSlop && headerTakes(dy)) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy(0, (int) (lastY - ev.getY()));
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) -velocityTracker.getYVelocity();
                scroller.fling(0, getScrollY(), 0, velocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                postInvalidateOnAnimation();
                // fall through
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        scrollTo(0, y);
        if (y > getMaxScrollY()) {
            // The header is gone: the rest of the fling goes to the content.
            int rest = scroller.getFinalY() - getMaxScrollY();
            long duration = Math.max(0, scroller.getDuration() - scroller.timePassed());
            scroller.forceFinished(true);
            if (flingOverListener != null) {
                flingOverListener.onFlingOver(rest, duration);
            }
        } else if (y < 0) {
            scroller.forceFinished(true);
        } else {
            postInvalidateOnAnimation();
        }
    }
}
