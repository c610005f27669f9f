/*
 * Draws a centred row of rounded lines, one per page. The current page's line is white and wider,
 * and during a swipe its extra width moves to the next line in proportion to the scroll offset.
 * setViewPager stores the pager and a listener that updates current and offset. getCount is read
 * on every draw, so a changed adapter shows on the next redraw.
 */
package com.lorlanex.android.platform.widgets.viewpager.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lorlanex.android.platform.widgets.viewpager.LoopPagerAdapter;
import com.lorlanex.android.platform.widgets.viewpager.LoopViewPager;

/**
 * A row of short lines, one per page; the current page's line is long and dark and grows or
 * shrinks with the scroll toward the next page. A LoopViewPager counts its real pages.
 */
public class EffectLinePageIndicator extends View {

    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineWidth;
    private final float selectedWidth;
    private final float gap;
    private ViewPager viewPager;
    private int current;
    private float offset;

    public EffectLinePageIndicator(Context context) {
        this(context, null);
    }

    public EffectLinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        lineWidth = 6 * density;
        selectedWidth = 14 * density;
        gap = 4 * density;
        // The selected paint copies the stroke width and round cap and differs only in colour.
        normalPaint.setColor(Color.parseColor("#66FFFFFF"));
        normalPaint.setStrokeWidth(2 * density);
        normalPaint.setStrokeCap(Paint.Cap.ROUND);
        selectedPaint.set(normalPaint);
        selectedPaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        ViewPager.OnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                current = position;
                offset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                current = position;
                offset = 0;
                invalidate();
            }
        };
        // A LoopViewPager gets its listener through setOnPageChangeListener; other pagers get
        // addOnPageChangeListener, which keeps their existing listeners.
        if (pager instanceof LoopViewPager) {
            pager.setOnPageChangeListener(listener);
        } else {
            pager.addOnPageChangeListener(listener);
        }
        current = pager.getCurrentItem();
        invalidate();
    }

    private int getCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        if (viewPager.getAdapter() instanceof LoopPagerAdapter) {
            return ((LoopPagerAdapter) viewPager.getAdapter()).getRealCount();
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        // With zero or one page, nothing is drawn.
        if (count <= 1) {
            return;
        }
        float extra = selectedWidth - lineWidth;
        // total counts one widened line. Because the extra width is split between two lines during
        // a swipe, the row's total width stays constant.
        float total = count * lineWidth + extra + (count - 1) * gap;
        float x = (getWidth() - total) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float width = lineWidth;
            if (i == current) {
                width += extra * (1 - offset);
            } else if (i == (current + 1) % count) {
                width += extra * offset;
            }
            // Only the line at current uses the selected paint, even late in a swipe when the next
            // line is already wider.
            canvas.drawLine(x, y, x + width, y, i == current ? selectedPaint : normalPaint);
            x += width + gap;
        }
    }
}
