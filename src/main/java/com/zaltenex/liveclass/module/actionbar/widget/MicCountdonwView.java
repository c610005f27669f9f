/*
 * Draws a shadowed rounded panel that, once started, shrinks over 30 ticks to a given size and
 * then fades into a bitmap over the next ticks. A background thread advances tick about every 10
 * ms and asks for redraws with postInvalidate. When tick passes 60, the thread stops and sends
 * message 3 to the Handler it was given. onDraw turns tick and the per-tick steps into the shapes
 * drawn.
 */
package com.zaltenex.liveclass.module.actionbar.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.zaltenex.liveclass.R;

public class MicCountdonwView extends View {
    private Paint paint;
    private int tick;
    private boolean animating;
    private Rect src, dst;
    private float boundWidth, boundHeight;
    private float stepX, stepY;//用来计算宽度和高度收缩时的步长
    private boolean needsInit;//用来计算boundwidth和height
    private Bitmap bitmap;
    private Handler handler;//回调，在ui线程运行

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAlpha(145);
        if (needsInit) {
            // The panel is inset 30 px on every side so the 30 px shadow has room; the bounds are
            // captured on the first draw after a reset.
            boundWidth = getWidth() - 60;
            boundHeight = getHeight() - 60;
            needsInit = false;
        }
        // Up to tick 29, the panel shrinks on each side by stepX and stepY per tick.
        if (tick <= 29) {
            paint.setShadowLayer(30, 0, 0, 0xff444444);
            canvas.drawRoundRect(new RectF(30 + tick * stepX, 30 + tick * stepY, boundWidth - tick * stepX + 30, boundHeight - tick * stepY + 30), 42, 42, paint);
        } else {
            // The panel's alpha falls as tick grows, from 125 at tick 30 to 32 at tick 61.
            paint.setAlpha(215 - tick * 3);

            // Thirty steps inset each side by half the gap between bounds and target, so this rect
            // is exactly the target size: with boundWidth 300 and width 60, stepX is 4 and the
            // rect runs from 150 to 210.
            canvas.drawRoundRect(new RectF(30 + 30 * stepX, 30 + 30 * stepY, boundWidth - 30 * stepX + 30, boundHeight - 30 * stepY + 30), 84, 84, paint);
            paint.setShadowLayer(0, 0, 0, 0xffffffff);
            // The bitmap's alpha rises from 7 at tick 30 to 255 at tick 61.
            paint.setAlpha(7 + (tick - 30) * 8);
            if (src == null) {//做缓存
                src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            }
            // The bitmap is drawn 15 px larger than the panel on each side.
            dst = new Rect((int) (15 + 30 * stepX), (int) (15 + 30 * stepY), (int) (boundWidth - 30 * stepX + 45), (int) (boundHeight - 30 * stepY + 45));
            canvas.drawBitmap(bitmap, src, dst, paint);
        }

    }

    public MicCountdonwView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.lc_backgroundcolor));
        paint.setAlpha(145);
        paint.setAntiAlias(true);
        needsInit = true;
        stepX = 0;
        stepY = 0;
        setLayerType(LAYER_TYPE_SOFTWARE, null);//为了阴影效果
    }

    private class MyRunnable implements Runnable {


        @Override
        public void run() {
            // Each tick sleeps 10 ms, so 60 ticks take a little over 600 ms.
            tick = 1;
            while (animating) {
                try {
                    postInvalidate();
                    tick++;
                    if (tick > 60) {
                        animating = false;
                        handler.sendEmptyMessage(3);//回到ui线程调用animator的动画方法
                    }
                    Thread.sleep(10);
                } catch (Exception e) {

                }
            }

        }
    }

    public MicCountdonwView(Context context) {
        super(context);
    }

    public void start(float width, float height, Handler handler, Bitmap bitmap) {
        // A width of 0 is the reset call: no handler and no thread, only a redraw of the first
        // frame with the bounds recomputed.
        if (width == 0) {
            needsInit = true;
            this.tick = 1;
            invalidate();
            return;
        }
        this.handler = handler;
        MyRunnable myRunnable = new MyRunnable();
        this.bitmap = bitmap;
        animating = true;
        // The step uses boundWidth, so onDraw must have run since the last reset for the shrink to
        // be sized right.
        stepX = (boundWidth - width) / 60;
        stepY = (boundHeight - height) / 60;
        new Thread(myRunnable).start();
    }

}
