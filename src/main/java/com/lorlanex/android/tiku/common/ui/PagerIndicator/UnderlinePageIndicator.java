/*
 * Draws a bar one page wide that slides under the pager's pages. It registers itself as the
 * pager's page listener, stores position and offset from onPageScrolled, and redraws. onDraw
 * places the bar at (position + offset) page widths inside the padding. While fades is on,
 * scrolling brings the bar back to full alpha and an idle pager starts a fade-out after 300 ms.
 * Every callback is passed on to the optional listener.
 */
package com.lorlanex.android.tiku.common.ui.PagerIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A line under the current page of a ViewPager, one page's share of the width wide, that follows
 * the pages as they scroll. With fades on, the line fades out once the pages come to rest.
 */
public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {

    /**
     * In milliseconds, the pause at rest before the fade begins.
     */
    private static final long FADE_DELAY = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int position;
    private float positionOffset;
    private boolean fades = true;

    public UnderlinePageIndicator(Context context) {
        this(context, null);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF1E88E5);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // Takes the current page now, since onPageScrolled may not fire until the pages move.
        position = viewPager.getCurrentItem();
        invalidate();
    }

    public void setFades(boolean fades) {
        this.fades = fades;
        // Cancels any pending fade and shows the bar fully, whether fades was just turned on or
        // off.
        animate().cancel();
        setAlpha(1f);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            return;
        }
        // With width 300, no padding and 3 pages, the page width is 100; at position 1 with offset
        // 0.5 the bar spans 150 to 250.
        float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float left = getPaddingLeft() + pageWidth * (position + positionOffset);
        canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page at the left edge of the visible area and offset is the fraction of
        // it scrolled past, from 0 to 1; onDraw adds the two.
        this.position = position;
        this.positionOffset = positionOffset;
        if (fades) {
            // Cancelled first so that a fade started at the last idle does not keep running while
            // the pages move.
            animate().cancel();
            setAlpha(1f);
        }
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Nothing to redraw: onPageScrolled has already moved the bar.
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (fades && state == ViewPager.SCROLL_STATE_IDLE) {
            // Starts after FADE_DELAY; the next onPageScrolled cancels it and restores full alpha.
            animate().alpha(0f).setStartDelay(FADE_DELAY);
        }
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
