/*
 * Draws a barcode scanner's viewfinder over the library's base view: a dark mask around the
 * framing rectangle, an optional edge bitmap stretched just outside the frame, a horizontal scan
 * line that steps down and wraps, and dots for possible result points. Each onDraw advances the
 * animation state (scan line position, laser alpha index, point lists) and schedules another draw
 * of the frame area 40 ms later, so drawing repeats while the view is shown. When setFrameEdge is
 * given null, the edge is skipped.
 */
package com.lorlanex.android.tiku.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.google.zxing.ResultPoint;
import com.lorlanex.android.tiku.utils.DpUtils;
import com.journeyapps.barcodescanner.ViewfinderView;

import java.util.ArrayList;
import java.util.List;

public class FrameViewfinderView extends ViewfinderView {
    private Bitmap frameEdge;
    /**
     * One dp in pixels, rounded: how far the edge bitmap reaches outside the frame and how far the
     * scan line stays inside it.
     */
    private final int inset;
    private Rect outerFrame;

    /**
     * Centre of the scan line in canvas pixels; zero means it has not been placed yet.
     */
    private float scanLineY;
    private final float scanLineThickness;
    /**
     * Distance in pixels the line moves on each drawn frame.
     */
    private final float scanLineStep;

    public FrameViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        scanLineThickness = Math.round(DpUtils.dp2px(getResources(), 1));
        scanLineStep = Math.round(DpUtils.dp2px(getResources(), 5));
        inset = Math.round(DpUtils.dp2px(getResources(), 1));
    }

    public void setFrameEdge(Bitmap frameEdge) {
        this.frameEdge = frameEdge;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Lets the base class recompute framingRect and previewFramingRect; nothing is drawn until
        // both exist.
        refreshSizes();

        Rect frame = framingRect;
        Rect previewFrame = previewFramingRect;

        if (frame == null || previewFrame == null) {
            return;
        }

        // Computed once from the first available frame and reused on every later draw.
        if (outerFrame == null) {
            outerFrame = new Rect(frame);
            outerFrame.set(
                    outerFrame.left - inset,
                    outerFrame.top - inset,
                    outerFrame.right + inset,
                    outerFrame.bottom + inset
            );
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // Four bands cover the areas above, left of, right of and below the frame; the +1 offsets
        // keep the frame's right column and bottom row outside the mask.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (frameEdge != null) {
            canvas.drawBitmap(frameEdge, null, outerFrame, paint);
        }

        paint.setColor(laserColor);
        paint.setAlpha(SCANNER_ALPHA[scannerAlpha]);
        // Cycles through SCANNER_ALPHA so the laser changes opacity from frame to frame.
        scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;

        if (scanLineY == 0) {
            // scanLineY is zero here, so this places the line at frame.top.
            scanLineY = frame.top + scanLineY / 2;
        }

        canvas.drawRect(frame.left + inset, scanLineY - scanLineThickness / 2, frame.right - inset,
                scanLineY + scanLineThickness / 2, paint);

        scanLineY += scanLineStep;
        // Wraps back by one frame height. Example: frame 100 to 500, thickness 3, step 15: from
        // 498 the line moves to 513, which passes 498.5, so it becomes 113.
        if (scanLineY > frame.bottom - scanLineThickness / 2) {
            scanLineY = scanLineY - frame.height();
        }

        // Maps preview coordinates to frame coordinates. A 600-pixel frame over a 300-pixel
        // preview gives a scale of 2, so a point at x = 50 is drawn at frame.left + 100.
        float scaleX = frame.width() / (float) previewFrame.width();
        float scaleY = frame.height() / (float) previewFrame.height();

        List<ResultPoint> currentPossible = possibleResultPoints;
        List<ResultPoint> currentLast = lastPossibleResultPoints;
        int frameLeft = frame.left;
        int frameTop = frame.top;
        // Points found since the last draw become the faded "last" set, and a fresh list collects
        // new ones; when there are none, the last set is dropped.
        if (currentPossible.isEmpty()) {
            lastPossibleResultPoints = null;
        } else {
            possibleResultPoints = new ArrayList<ResultPoint>(5);
            lastPossibleResultPoints = currentPossible;
            paint.setAlpha(160);
            paint.setColor(resultPointColor);
            for (ResultPoint point : currentPossible) {
                canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
                        frameTop + (int) (point.getY() * scaleY), 6.0f, paint);
            }
        }
        if (currentLast != null) {
            paint.setAlpha(80);
            paint.setColor(resultPointColor);
            for (ResultPoint point : currentLast) {
                canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
                        frameTop + (int) (point.getY() * scaleY), 3.0f, paint);
            }
        }
        // Invalidates only the frame plus a 6-pixel margin, about 25 times a second.
        postInvalidateDelayed(40L, frame.left - 6, frame.top - 6,
                frame.right + 6, frame.bottom + 6);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
