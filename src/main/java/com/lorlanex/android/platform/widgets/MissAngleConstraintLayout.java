/*
 * A ConstraintLayout that cuts two transparent circular notches level with an anchor child, one
 * beyond each side of it. The anchor id comes from XML and is resolved after inflation; onDraw
 * then clears the circles with a CLEAR paint on a software layer.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorlanex.android.platform.R;
import com.lorlanex.android.platform.utils.DisplayUtils;

/**
 * @Description 局部抠圆角的 Layout
 */

public class MissAngleConstraintLayout extends ConstraintLayout {

    private Paint paint;
    /**
     * 圆角半径
     */
    private int angleRadius;
    /**
     * 圆角x轴上相对中心的偏移大小
     */
    private int offsetLeftRight;
    /**
     * 圆角在y轴的中点
     */
    private int centerY;

    /**
     * -1 when the anchor_id attribute is missing, which leaves anchorView null so no notches are
     * drawn.
     */
    private final int anchorId;
    private View anchorView;

    public MissAngleConstraintLayout(Context context) {
        this(context, null);
    }

    public MissAngleConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MissAngleConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MissAngleConstraintLayout);
        this.anchorId = a.getResourceId(R.styleable.MissAngleConstraintLayout_anchor_id, -1);
        offsetLeftRight = a.getDimensionPixelOffset(R.styleable.MissAngleConstraintLayout_anchor_offset_left_and_right, 0);
        int offsetTop = a.getDimensionPixelOffset(R.styleable.MissAngleConstraintLayout_anchor_offset_top, 0);
        angleRadius = a.getDimensionPixelOffset(R.styleable.MissAngleConstraintLayout_angle_radius, DisplayUtils.a(8.0F));
        a.recycle();
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // CLEAR erases the pixels under each circle to transparent instead of painting a color.
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        paint.setXfermode(porterDuffXfermode);
        //必须开启离屏缓冲，否则达不到效果
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        /*调用该方法后，系统就会自动分发onDraw(),不用重写dispatchDraw，如果使用shape作为背景的控件，可以设置setWillNotDraw(false)*/
        setWillNotDraw(false);
        DisplayUtils.a(0.0F);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Children are drawn after onDraw, so the circles cut the background and anything drawn so
        // far, and a child overlapping them paints over the hole.
        super.onDraw(canvas);
        if (anchorView != null) {
            // Example: an anchor spanning x 100 to 300 and y 40 to 80 with offset 10 gives circle
            // centers (90, 60) and (310, 60).
            int halfHeight = (anchorView.getBottom() + anchorView.getTop()) / 2;
            centerY = halfHeight;
            int leftX = anchorView.getLeft();
            int rightX = anchorView.getRight();
            canvas.drawCircle(leftX - offsetLeftRight,
                    halfHeight,
                    angleRadius, paint);
            canvas.drawCircle(rightX + offsetLeftRight,
                    halfHeight,
                    angleRadius, paint);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookup runs once the children are inflated, because findViewById cannot find them
        // earlier.
        if (anchorId != -1 && anchorView == null) {
            anchorView = findViewById(anchorId);
        }
    }
}
