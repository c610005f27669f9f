/*
 * Draws a filled line of dividerHeight below each attached RecyclerView child except the last,
 * shifted right by marginLeft. getItemOffsets reserves that height under every item, and onDraw
 * paints into the gap before the items themselves are drawn.
 */
package com.zaltenex.edu.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView item divider
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration{
    private int marginLeft; // margin left
    private int dividerHeight; // divider line's height
    /**
     * A single Paint set to FILL with the given color, reused for every divider.
     */
    private android.graphics.Paint paint = new android.graphics.Paint();

    public SimpleDividerItemDecoration(Context context, int marginLeft, int color, int dividerHeight) {
        paint.setStyle(android.graphics.Paint.Style.FILL);
        paint.setColor(color);
        this.dividerHeight = dividerHeight;
        this.marginLeft = marginLeft;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        parent.getChildAdapterPosition(view);
        // 每一项底部空出 dividerHeight 的空间
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // 这里就是画线了
        for (int i = 0; i < parent.getChildCount() - 1; i++) {//最后一条不画线
            // Iterates attached children only, so the last visible child gets no line; with zero
            // or one child, nothing is drawn.
            View view = parent.getChildAt(i);
            // For marginLeft 16, a child spanning 0..1080, bottom 200 and height 2, the rect is
            // (16, 200, 1096, 202).
            c.drawRect(view.getLeft() + marginLeft, view.getBottom(),
                    view.getRight() + marginLeft, view.getBottom() + dividerHeight, paint);
        }
    }
}
