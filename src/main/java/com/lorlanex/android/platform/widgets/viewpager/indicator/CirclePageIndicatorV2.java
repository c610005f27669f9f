/*
 * Draws one dot per page in a row centred in the view, with the current page's dot opaque white
 * and the rest translucent. setViewPager reads the page count once and installs a page listener
 * that keeps the current index up to date. onMeasure and onDraw use the same width formula, so the
 * dots fit the measured size.
 */
package com.lorlanex.android.platform.widgets.viewpager.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorlanex.android.platform.widgets.viewpager.LoopPagerAdapter;

/**
 * A row of dots, one per page of a pager (a looping pager counts its real pages), the current
 * page's dot filled in the selected colour.
 */
public class CirclePageIndicatorV2 extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int count;
    private int current;

    public CirclePageIndicatorV2(Context context) {
        this(context, null);
    }

    public CirclePageIndicatorV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The radius is 3dp and the gap between dots 8dp, both converted to pixels once, at
        // construction.
        radius = 3 * density;
        gap = 8 * density;
    }

    public void setViewPager(ViewPager pager) {
        PagerAdapter adapter = pager.getAdapter();
        // A looping adapter is counted by its real pages. The count is read only here, so later
        // changes to the adapter's data are not picked up.
        count = adapter == null ? 0 : adapter instanceof LoopPagerAdapter
                ? ((LoopPagerAdapter<?>) adapter).getRealCount() : adapter.getCount();
        current = pager.getCurrentItem();
        // setOnPageChangeListener replaces any listener set the same way earlier.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentItem(position);
            }
        });
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int position) {
        // The modulo maps a looping pager's position onto a dot: with 4 pages, position 6 selects
        // dot 2. With no pages, the index stays 0.
        current = count == 0 ? 0 : position % count;
        invalidate();
    }

    public int getCurrentItem() {
        return current;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 with 4 pages, the width is 4 × 12 + 3 × 16 = 96 pixels plus padding; with
        // no pages it is just the padding.
        int width = (int) (count * radius * 2 + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = count * radius * 2 + Math.max(0, count - 1) * gap;
        // x starts at the first dot's centre, with the row centred in the full width, padding not
        // counted.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? 0xFFFFFFFF : 0x66FFFFFF);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + gap;
        }
    }
}
