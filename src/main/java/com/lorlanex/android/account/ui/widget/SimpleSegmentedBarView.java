/*
 * Draws a horizontal bar split into equal-width segments with a fixed gap between them. Each
 * segment is filled with its selected or normal color, and the first and last segments get rounded
 * outer ends. Bar height and gap come from XML attributes in initAttributes or from the setters,
 * and the segment list comes from setSegments; every setter triggers a redraw and a new layout
 * pass. onMeasure sizes the view from barHeight plus padding, and onDraw hands every segment to
 * drawSegment, which works out its rectangle from the content width and the segment's index.
 */
package com.lorlanex.android.account.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorlanex.android.account.R;
import com.lorlanex.android.platform.utils.DisplayUtils;

import java.util.List;

/**
 * 简易版的分段进度条
 */
public class SimpleSegmentedBarView extends View {

    /**
     * 进度条高度
     */
    private int barHeight;

    /**
     * 分段间隔
     */
    private int gapWidth;

    /**
     * Shared fill paint; drawSegment sets its color for each segment before drawing.
     */
    private Paint paint;
    /**
     * Reused rectangle holding the current segment's bounds in view coordinates, padding included.
     */
    private Rect barRect;

    private RectF barRectF;

    /**
     * Held by reference, not copied, so changes to the caller's list show on the next draw; null
     * or empty draws nothing.
     */
    private List<SimpleSegment> segments;

    /**
     * 首尾分段的圆角半径，默认为0
     */
    private int cornerRadius = 0;


    public SimpleSegmentedBarView(Context context) {
        super(context);

        initAttributes(context, null);
    }

    public SimpleSegmentedBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Default style attribute and resource are both 0, so only the XML attributes and theme
        // apply; bar height falls back to 24dp in pixels and the gap to 0.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.SimpleSegmentedBarView, 0, 0);
        try {
            getResources();
            barHeight = a.getDimensionPixelSize(
                    R.styleable.SimpleSegmentedBarView_simple_sbv_bar_height,
                    DisplayUtils.dip2px(24.0F)
            );

            gapWidth = a.getDimensionPixelSize(
                    R.styleable.SimpleSegmentedBarView_simple_sbv_segment_gap_width,
                    0
            );

        } finally {
            a.recycle();
        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        barRect = new Rect();
        barRectF = new RectF();
    }

    private int getContentHeight(){
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * Width shared by all segments and gaps; drawSegment splits it among them.
     */
    private int getContentWidth(){
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * 画圆角矩形
     * */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int totalCount = segments == null ? 0 : segments.size();

        if (totalCount <= 0){
            return;
        }

        // 逐段绘制
        for (int i = 0; i < totalCount; i++) {
            drawSegment(canvas, segments.get(i), i, totalCount);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 宽度只取内边距
        int desiredHeight = barHeight + getPaddingTop() + getPaddingBottom();

        // With wrap_content the width resolves to the padding alone, leaving no room for segments,
        // so a fixed or match_parent width is needed for anything to show; height resolves to
        // barHeight plus vertical padding unless the parent imposes a size.
        setMeasuredDimension(
                resolveSizeAndState(getPaddingLeft() + getPaddingRight(), widthMeasureSpec, 0),
                resolveSizeAndState(desiredHeight, heightMeasureSpec, 0));
    }

    /**
     * 画一段矩形，首尾两段带圆角
     * */
    private void drawSegment(Canvas canvas, SimpleSegment segment, int index, int totalCount){
        boolean firstSegment = index == 0;
        boolean lastSegment = index == totalCount - 1;
        boolean onlyOneSegment = firstSegment && lastSegment;

        int baseWidth = getContentWidth();
        // Content width holds n segments plus n-1 gaps: for example width 300, gap 10 and 3
        // segments give 310/3 - 10 = 93 px each, and the integer-division remainder is left
        // unpainted at the right end.
        int perSegmentWidth = (baseWidth + gapWidth)/totalCount - gapWidth;

        // The bar always spans barHeight below the top padding, whatever the view's actual height.
        int startY = 0;
        int endY = startY + barHeight;

        // Segments start at multiples of width plus gap: in the example above at 0, 103 and 206,
        // ending at 93, 196 and 299.
        int startX = (perSegmentWidth + gapWidth)*index;
        int endX = startX + perSegmentWidth;

        barRect.set(startX + getPaddingLeft(), startY + getPaddingTop(), endX + getPaddingLeft(), endY + getPaddingTop());

        if (segment.isSelected()){
            paint.setColor(segment.getSelectedColor());
        }else {
            paint.setColor(segment.getNormalColor());
        }

        // Half the height gives semicircular ends; the field is set only here and read only in the
        // first and last segment branches below.
        if (firstSegment || lastSegment){
            cornerRadius = barRect.height()/2;
        }

        if (!(firstSegment || lastSegment)){

            canvas.drawRect(barRect, paint);

        }else {
            barRectF.set(barRect.left, barRect.top, barRect.right, barRect.bottom);

            RectF segmentRoundRect = new RectF(barRect);
            RectF clipRect = new RectF();
            Path clipPath = new Path();
            Path pathRoundRect = new Path();

            if (onlyOneSegment){
                // A lone segment is rounded on all four corners, so the whole bar draws as one
                // pill.
                pathRoundRect.addRoundRect(segmentRoundRect, new float[]{cornerRadius,cornerRadius,cornerRadius,cornerRadius,cornerRadius,cornerRadius,cornerRadius,cornerRadius}, Path.Direction.CCW);

                canvas.drawPath(pathRoundRect, paint);

            }else {

                if (firstSegment){

                    // Radii are x/y pairs for top-left, top-right, bottom-right and bottom-left,
                    // so only the first segment's left corners are rounded.
                    pathRoundRect.addRoundRect(segmentRoundRect, new float[]{cornerRadius,cornerRadius,0,0,0,0,cornerRadius,cornerRadius}, Path.Direction.CCW);

                    canvas.drawPath(pathRoundRect, paint);
                }else {

                    barRect.set(startX + getPaddingLeft(), startY + getPaddingTop(), endX + getPaddingLeft(), endY + getPaddingTop());
                    segmentRoundRect = new RectF(barRect);

                    // Only the last segment's right corners are rounded.
                    pathRoundRect.addRoundRect(segmentRoundRect, new float[]{0,0,cornerRadius,cornerRadius,cornerRadius,cornerRadius,0,0}, Path.Direction.CCW);

                    canvas.drawPath(pathRoundRect, paint);

                }

            }

        }
    }

    /**
     * Height changes the measured size, so a layout pass is requested as well as a redraw.
     */
    public void setBarHeight(int barHeight) {
        this.barHeight = barHeight;

        invalidate();

        requestLayout();
    }

    public void setGapWidth(int gapWidth) {
        this.gapWidth = gapWidth;

        invalidate();

        requestLayout();
    }

    /**
     * @param segments 分段数据集
     * */
    public void setSegments(List<SimpleSegment> segments) {
        this.segments = segments;

        invalidate();

        requestLayout();
    }
}
