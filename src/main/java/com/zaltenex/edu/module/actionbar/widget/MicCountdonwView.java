/*
 * Draws a rounded rectangle with a shadow that shrinks frame by frame, then a fading ring with a
 * microphone bitmap fading in over it. A worker thread started by start advances frame about every
 * 10 ms, posting an invalidate each time, and after frame passes 60 it sends message 3 to the
 * given handler. The base size is read from the view's own size on the first draw after a reset,
 * with 30 pixels inset on each side. Frames up to 29 shrink the shape; later frames draw the final
 * ring and bitmap.
 */
package com.zaltenex.edu.module.actionbar.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.zaltenex.edu.R;

public class MicCountdonwView extends View {
    private float baseWidth;
    private float baseHeight;
    private float stepX;//每帧步长
    private float stepY;
    private Paint paint;
    private int frame;
    private Handler handler;
    private Bitmap bitmap;
    private boolean running;

    private Rect srcRect;
    private Rect dstRect;
    private boolean sizePending;

    public MicCountdonwView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.lc_backgroundcolor));
        paint.setAlpha(145);
        paint.setAntiAlias(true);
        sizePending = true;
        stepX = 0;
        stepY = 0;
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public MicCountdonwView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAlpha(145);
        if (sizePending) {
            // The shape is inset 30 pixels on each side, which is why every coordinate below adds
            // 30.
            baseWidth = getWidth() - 60;
            baseHeight = getHeight() - 60;
            sizePending = false;
        }

        if (frame <= 29) {//倒计时环逐渐消失函数
            paint.setShadowLayer(30, 0, 0, Color.DKGRAY);
            // Each side moves in by one step per frame: with stepX 2 at frame 10, left is 50 and
            // right is baseWidth + 10.
            RectF rect2 = new RectF(stepX * frame + 30, stepY * frame + 30, baseWidth - stepX * frame + 30, baseHeight - stepY * frame + 30);
            canvas.drawRoundRect(rect2, 42, 42, paint);
        } else {
            // Ring alpha falls as frames advance: 125 at frame 30, 35 at frame 60.
            paint.setAlpha(215 - frame * 3);
            //最终的外圈
            RectF rect2 = new RectF(stepX * 30 + 30, stepY * 30 + 30, baseWidth - stepX * 30 + 30, baseHeight - stepY * 30 + 30);
            canvas.drawRoundRect(rect2, 84, 84, paint);
            paint.setShadowLayer(0, 0, 0, Color.WHITE);
            // Bitmap alpha rises from 7 at frame 30 to 247 at frame 60.
            paint.setAlpha(7 + (frame - 30) * 8);
            //最终的内圈(话筒)
            if (srcRect == null) {
                // bitmap must be non-null in this branch; the reset path of start passes null, so
                // the frame must stay at 29 or below until a real start.
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                srcRect = new Rect(0, 0, w, h);
            }
            // The bitmap extends 15 pixels beyond the ring on every side.
            dstRect = new Rect((int) (stepX * 30 + 15), (int) (stepY * 30 + 15), (int) (baseWidth - stepX * 30 + 45), (int) (baseHeight - stepY * 30 + 45));
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
        }
    }

    public void start(float x, float y, Handler handler,
                       Bitmap bm) {
        // A zero width selects the reset path: the base size is re-read on the next draw and frame
        // 1 draws the full-size shape, with no thread started.
        if (x == 0) {
            sizePending = true;
            frame = 1;
            invalidate();
            return;
        }
        this.handler = handler;
        MyRunnable runnable = new MyRunnable();
        this.bitmap = bm;
        running = true;
        // Each side moves one step per frame, so after 30 frames the width has shrunk to x. For
        // example, baseWidth 240 and x 120 give a step of 2, and 30 steps on each side take 60
        // pixels off each edge.
        stepX = (baseWidth - x) / 60;//60次invalidata
        stepY = (baseHeight - y) / 60;
        new Thread(runnable).start();
    }

    private class MyRunnable implements Runnable {

        @Override
        public void run() {
            // Runs off the UI thread, which is why redraws go through postInvalidate.
            frame = 1;
            while (running) {
                try {
                    postInvalidate();
                    frame++;
                    // The loop ends after frame reaches 61, roughly 600 ms after the thread
                    // starts.
                    if (frame > 60) {
                        running = false;
                        // handler must be non-null here; only the non-zero start path supplies
                        // it.
                        handler.sendEmptyMessage(3);
                    }
                    Thread.sleep(10);
                } catch (Exception e) {
                    Log.v("MyRunnable", "MyRunnable error");
                }
            }
        }

    }
}
