/*
 * Draws a rounded track across the whole view and, once a list is attached, a thumb sized and
 * placed from the list's horizontal scroll range, extent and offset. setupWithRecyclerView keeps
 * the list and redraws the view on every scroll; without it, or when everything fits in view, only
 * the track shows.
 */
package com.lorlanex.android.tiku.ui.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A short track under a horizontally scrolling list, with a thumb that shows how far the list
 * is scrolled and how much of it is in view.
 */
public class RecyclerScrollIndicator extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private RecyclerView recyclerView;

    public RecyclerScrollIndicator(Context context) {
        this(context, null);
    }

    public RecyclerScrollIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        thumbPaint.setColor(Color.parseColor("#2A7BFF"));
    }

    public void setupWithRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the height as the radius gives both the track and the thumb fully rounded ends.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (recyclerView == null) {
            return;
        }
        int range = recyclerView.computeHorizontalScrollRange();
        int extent = recyclerView.computeHorizontalScrollExtent();
        // No thumb is drawn when nothing scrolls: a range of 0, or an extent that covers the
        // range; this also keeps range - extent from being zero in the division below.
        if (range <= 0 || extent >= range) {
            return;
        }
        // Example: a 100 px view with range 1000, extent 250 and offset 375 gives a thumb 25 px
        // wide that starts at (100 - 25) * 375 / 750 = 37.5 px.
        float thumbWidth = getWidth() * extent / (float) range;
        float left = (getWidth() - thumbWidth) * recyclerView.computeHorizontalScrollOffset() / (float) (range - extent);
        rect.set(left, 0, left + thumbWidth, getHeight());
        canvas.drawRoundRect(rect, radius, radius, thumbPaint);
    }
}
