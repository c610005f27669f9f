package com.lorlanex.android.tiku.common.ui.CircleIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The dots under a looping banner pager. The pager's pages hold a copy of the last banner before
 * the first and of the first after the last, so there is one dot for each page but those two,
 * and the copies light the dot of the banner they copy.
 */
public class LooperCircleIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int selected;

    public LooperCircleIndicator(Context context) {
        super(context);
    }

    public LooperCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        selected = toDot(pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected = toDot(position);
                invalidate();
            }
        });
        invalidate();
    }

    private int dotCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        // An adapter with fewer than three pages gives no dots; a count of 2 gives max(0, 0) = 0.
        return Math.max(viewPager.getAdapter().getCount() - 2, 0);
    }

    /** The dot of a page: page 0 copies the last banner, the page after the last the first. */
    int toDot(int page) {
        int count = dotCount();
        if (count == 0) {
            return 0;
        }
        // Shifts by one and wraps. With 3 banners (5 pages), page 0 gives ((−1 % 3) + 3) % 3 = 2,
        // page 1 gives 0, and page 4 gives (3 + 3) % 3 = 0. Adding count before the last % keeps
        // the result non-negative, since Java's % keeps the sign of the left operand.
        return ((page - 1) % count + count) % count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = dotCount();
        if (count == 0) {
            return;
        }
        // Each dot's diameter is half the view's height, and centres sit 4 radii apart, leaving
        // two radii between dots; a height of 20 gives radius 5 and spacing 20.
        float radius = getHeight() / 4f;
        float gap = radius * 4;
        // Centres the row; with width 200, 3 dots and spacing 20, start is (200 − 40) / 2 = 80, so
        // the dots sit at 80, 100 and 120.
        float start = (getWidth() - gap * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            // The selected dot is opaque white and the others are white at about half alpha.
            paint.setColor(i == selected ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(start + i * gap, getHeight() / 2f, radius, paint);
        }
    }
}
