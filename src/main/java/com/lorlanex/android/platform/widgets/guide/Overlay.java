/*
 * Holds the settings for one guide mask screen: background color, cancel and click behaviour, and
 * a list of highlighted views. Each addHighlight call reads the view's screen bounds at that
 * moment, widens them by an offset, and stores both the HightLight and a matching RectF in
 * highlightRects. The two lists therefore stay index-aligned. Tips describes a layout resource
 * placed next to a highlight, with a side, an alignment and optional margins. A view must already
 * be measured and placed when it is highlighted, because its size and location are read only once,
 * in the HightLight constructor.
 */
package com.lorlanex.android.platform.widgets.guide;

import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;
import android.view.View.OnClickListener;

import androidx.annotation.IntDef;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class Overlay {

    private int backgroundColor;
    private boolean cancelable = true;
    private List<HightLight> highlights;
    private OnClickListener maskClickListener;
    private OnClickListener tipsClickListener;
    private List<RectF> highlightRects;

    public Overlay() {
        this.highlights = new ArrayList<>();
        // The default mask is black with alpha 0x80, roughly half opacity.
        this.backgroundColor = Color.parseColor("#80000000");
        this.highlightRects = new ArrayList<>();
    }

    public Overlay setBackgroundColor(int colorId) {
        this.backgroundColor = colorId;
        return this;
    }

    public Overlay setMaskClickListener(OnClickListener listener) {
        this.maskClickListener = listener;
        return this;
    }

    public Overlay addHighlight(View view, int[] offset, @HiGuide.Shape int shape, Tips tips) {
        // Delegates with a bias of 0.
        return addHighlight(view, offset, shape, tips, 0);
    }

    public Overlay addHighlight(View view, int[] offset, @HiGuide.Shape int shape, Tips tips, int circularTargetOffset) {
        HightLight hightLight = new HightLight(view, offset, shape, tips, circularTargetOffset);
        highlights.add(hightLight);
        // Runs right after the add, so highlightRects keeps the same order as highlights.
        addHighlightRect(hightLight);
        return this;
    }

    private void addHighlightRect(HightLight hightLight) {
        RectF rect = hightLight.getRect();

        switch (hightLight.getShape()) {
            // A circle keeps the horizontal bounds but spans one radius above and below the
            // center; a 100x40 rect with top 0 has radius 50 and becomes top -30, bottom 70.
            case HiGuide.SHAPE_CIRCLE:
                highlightRects.add(new RectF(
                        rect.left,
                        rect.centerY() - hightLight.getRadius(),
                        rect.right,
                        rect.centerY() + hightLight.getRadius()
                ));
                break;
            default:
                // Rect, RoundRect, Oval
                highlightRects.add(rect);
                break;
        }
    }

    public Overlay setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public Overlay setTipsClickListener(OnClickListener listener) {
        this.tipsClickListener = listener;
        return this;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Both getters return the live lists rather than copies, so callers can change what the
     * overlay holds.
     */
    public List<HightLight> getHighlights() {
        return highlights;
    }

    public OnClickListener getMaskClickListener() {
        return maskClickListener;
    }

    public OnClickListener getTipsClickListener() {
        return tipsClickListener;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public List<RectF> getHighlightRects() {
        return highlightRects;
    }

    /**
     * Records one highlighted view; its bounds, radius, tips and bias are fixed at construction
     * and have no setters.
     */
    public static class HightLight {

        private RectF rect;
        @HiGuide.Shape
        private int shape;
        private Tips tips;
        private float radius;
        /**
         * Holds the circularTargetOffset passed to addHighlight; within this class it is only
         * stored and returned by getBias.
         */
        private int bias;
        private View view;

        HightLight(View view, int[] offset, @HiGuide.Shape int shape, Tips tips) {
            this(view, offset, shape, tips, 0);
        }

        public View getView() {
            return view;
        }

        public RectF getRect() {
            return rect;
        }

        public @HiGuide.Shape int getShape() {
            return shape;
        }

        public Tips getTips() {
            return tips;
        }

        public float getRadius() {
            return radius;
        }

        public int getBias() {
            return bias;
        }

        HightLight(View view, int[] offset, @HiGuide.Shape int shape, Tips tips, int bias) {
            this.view = view;
            this.shape = shape;
            this.rect = new RectF();

            int[] location = new int[2];
            // Uses the measured size, so an unmeasured view gives 0 and the bounds shrink to its
            // location plus the offset.
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            // Screen coordinates, not coordinates relative to the view's parent.
            view.getLocationOnScreen(location);

            // A null offset means no padding on any side.
            if (offset == null) {
                offset = new int[2];
            }

            // The offset pads each side symmetrically; a view at (10,20) sized 100x40 with offset
            // {5,5} gives left 5, top 15, right 115, bottom 65.
            rect.left = location[0] - offset[0];
            rect.top = location[1] - offset[1];
            rect.right = location[0] + width + offset[0];
            rect.bottom = location[1] + height + offset[1];

            // The radius is half the larger side of the padded rect; the 110x50 rect in the
            // example above gives 55.
            this.radius = Math.max((rect.right - rect.left) / 2.0f, (rect.bottom - rect.top) / 2.0f);
            this.tips = tips;
            this.bias = bias;
        }
    }

    /**
     * 提示文字
     * 1. 位于 View 的上下左右
     * 2. alignment 参数控制对齐方式
     */
    public static class Tips {

        /**
         * Side of the highlight on which the tip sits.
         */
        public static final int TO_LEFT = 1;
        public static final int TO_TOP = 2;
        public static final int TO_RIGHT = 3;
        public static final int TO_BOTTOM = 4;

        @IntDef(value = {TO_LEFT, TO_TOP, TO_RIGHT, TO_BOTTOM})
        @Retention(RetentionPolicy.SOURCE)
        @interface To {

        }

        /**
         * Alignment along that side; these codes start at 1001, a range apart from the side codes.
         */
        public static final int ALIGN_LEFT = 1001;
        public static final int ALIGN_TOP = 1002;
        public static final int ALIGN_RIGHT = 1003;
        public static final int ALIGN_BOTTOM = 1004;
        public static final int ALIGN_CENTER = 1005;

        @IntDef(value = {ALIGN_LEFT, ALIGN_TOP, ALIGN_RIGHT, ALIGN_BOTTOM, ALIGN_CENTER})
        @Retention(RetentionPolicy.SOURCE)
        @interface Align {

        }

        public static class Margin {

            public int left;
            public int top;
            public int right;
            public int bottom;

            public Margin(int left, int top, int right, int bottom) {
                this.left = left;
                this.top = top;
                this.right = right;
                this.bottom = bottom;
            }
        }

        /**
         * -1 is the field default, but every constructor overwrites it.
         */
        @LayoutRes
        public int layoutRes = -1;
        /**
         * Stays 0, which matches no To constant, when a constructor without a side is used.
         */
        @To
        public int toSide;
        @Align
        public int alignment;
        /**
         * Null unless given; both constructors that take a margin also accept null.
         */
        public Margin margin;

        public Tips(int layoutRes) {
            this.layoutRes = layoutRes;
        }

        public Tips(@LayoutRes int layoutRes, @Nullable Margin margin) {
            this.layoutRes = layoutRes;
            this.margin = margin;
        }

        public Tips(@LayoutRes int layoutRes, @To int toSide, @Align int alignment) {
            this.layoutRes = layoutRes;
            this.toSide = toSide;
            this.alignment = alignment;
        }

        public Tips(@LayoutRes int layoutRes, @To int toSide, @Align int alignment,@Nullable Margin margin) {
            this.layoutRes = layoutRes;
            this.toSide = toSide;
            this.alignment = alignment;
            this.margin = margin;
        }
    }

}
