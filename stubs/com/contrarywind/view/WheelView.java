// Stand-in for the wheel view library (com.contrarywind:wheelview), which no registry serves:
// a vertical wheel of items that the user drags; the centre item is the selection. It reads the
// pickerview attributes through the com.contrarywind.wheelview R parts.
package com.contrarywind.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.wheelview.R$color;
import com.contrarywind.wheelview.R$dimen;
import com.contrarywind.wheelview.R$styleable;

public class WheelView extends View {

    public enum DividerType {
        FILL, WRAP, CIRCLE, FIX_LENGTH
    }

    private final Paint mPaintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter mAdapter;
    private OnItemSelectedListener mListener;
    private DividerType mDividerType = DividerType.FILL;
    private int mCurrentItem;
    private boolean mCyclic = true;
    private int mItemsVisible = 11;
    private float mLineSpacingMultiplier = 1.6f;
    private float mDividerLength;
    private float mOffsetY;
    private float mLastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = getResources().getDimension(R$dimen.pickerview_textsize);
        int colorOut = getResources().getColor(R$color.pickerview_wheelview_textcolor_out, null);
        int colorCenter = getResources().getColor(R$color.pickerview_wheelview_textcolor_center, null);
        int colorDivider = getResources().getColor(R$color.pickerview_wheelview_textcolor_divider, null);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R$styleable.pickerview, 0, 0);
            textSize = a.getDimension(R$styleable.pickerview_wheelview_textSize, textSize);
            colorOut = a.getColor(R$styleable.pickerview_wheelview_textColorOut, colorOut);
            colorCenter = a.getColor(R$styleable.pickerview_wheelview_textColorCenter, colorCenter);
            colorDivider = a.getColor(R$styleable.pickerview_wheelview_dividerColor, colorDivider);
            mDividerLength = a.getDimension(R$styleable.pickerview_wheelview_dividerLength, 0f);
            mLineSpacingMultiplier = a.getFloat(R$styleable.pickerview_wheelview_lineSpacingMultiplier, mLineSpacingMultiplier);
            a.recycle();
        }
        mPaintOuter.setTextSize(textSize);
        mPaintOuter.setColor(colorOut);
        mPaintOuter.setTextAlign(Paint.Align.CENTER);
        mPaintCenter.setTextSize(textSize);
        mPaintCenter.setColor(colorCenter);
        mPaintCenter.setTextAlign(Paint.Align.CENTER);
        mPaintDivider.setColor(colorDivider);
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        mCurrentItem = Math.max(0, Math.min(mCurrentItem, count() - 1));
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setCurrentItem(int currentItem) {
        mCurrentItem = currentItem;
        mOffsetY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    public void setItemsVisibleCount(int visibleCount) {
        // an odd count keeps the selection in the middle
        mItemsVisible = visibleCount % 2 == 0 ? visibleCount + 1 : visibleCount;
        requestLayout();
    }

    public void setDividerType(DividerType dividerType) {
        mDividerType = dividerType;
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        mPaintOuter.setTypeface(typeface);
        mPaintCenter.setTypeface(typeface);
        invalidate();
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private float itemHeight() {
        return mPaintCenter.getTextSize() * mLineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * mItemsVisible);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /** The text of the item at position, or null where a non-cyclic wheel has none. */
    private String textAt(int position) {
        int n = count();
        if (n == 0) {
            return null;
        }
        if (mCyclic) {
            position = ((position % n) + n) % n;
        } else if (position < 0 || position >= n) {
            return null;
        }
        Object item = mAdapter.getItem(position);
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        int half = mItemsVisible / 2;
        for (int i = -half - 1; i <= half + 1; i++) {
            String text = textAt(mCurrentItem + i);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + mOffsetY;
            boolean center = Math.abs(y - centerY) < itemHeight / 2;
            Paint paint = center ? mPaintCenter : mPaintOuter;
            canvas.drawText(text, getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
        float left = 0;
        float right = getWidth();
        // Only FIX_LENGTH narrows the dividers in this stub. WRAP and CIRCLE are drawn as
        // full-width lines, the same as FILL. The wheel view library instead fits WRAP dividers to
        // the text width and draws a circle for CIRCLE.
        if (mDividerType == DividerType.FIX_LENGTH && mDividerLength > 0) {
            left = (getWidth() - mDividerLength) / 2;
            right = left + mDividerLength;
        }
        canvas.drawLine(left, centerY - itemHeight / 2, right, centerY - itemHeight / 2, mPaintDivider);
        canvas.drawLine(left, centerY + itemHeight / 2, right, centerY + itemHeight / 2, mPaintDivider);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                mOffsetY += event.getY() - mLastY;
                mLastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release this stub jumps straight to the nearest item, with no fling and no
                // eased scroll. It also calls the listener at once, on the touch thread. The wheel
                // view library instead lets the wheel glide on by inertia. It reports the
                // selection only after the scroll settles, through a delayed message posted to the
                // view.
                int steps = Math.round(-mOffsetY / itemHeight);
                mOffsetY = 0;
                int target = mCurrentItem + steps;
                if (mCyclic) {
                    target = ((target % count()) + count()) % count();
                } else {
                    target = Math.max(0, Math.min(target, count() - 1));
                }
                boolean changed = target != mCurrentItem;
                mCurrentItem = target;
                invalidate();
                if (changed && mListener != null) {
                    mListener.onItemSelected(mCurrentItem);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
