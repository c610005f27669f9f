/* Stand-in for the DanmakuFlameMaster bullet-comment renderer, which no registry serves: only what the class screen calls. */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Draws each added comment once across the view, right to left, one line after another, while
 * the view is started and shown.
 */
public class DanmakuView extends View implements IDanmakuView {
    /** How long a comment takes to cross at speed factor 1. */
    private static final long CROSS_MILLIS = 4000;

    private final List<BaseDanmaku> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DrawHandler.Callback callback;
    private DanmakuContext context;
    private long startedAt = -1;
    private long pausedAt = -1;
    private boolean shown = true;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This stub only ever calls prepared() on the callback; the library also reports timer
     * updates, shown comments and finished drawing.
     */
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /**
     * The listener is dropped, so clicks never reach it, unlike DanmakuFlameMaster, which reports
     * taps on comments and on the view.
     */
    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
    }

    /** Takes the parser's first comments and tells the callback the view is prepared. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        this.context = context;
        final float density = getResources().getDisplayMetrics().density;
        parser.setDisplayer(() -> density);
        IDanmakus first = parser.getDanmakus();
        if (first != null && first.last() != null) {
            // Only the parser's last comment is kept here; the library's view queues every comment
            // the parser gives.
            items.add(first.last());
        }
        post(() -> {
            if (callback != null) {
                callback.prepared();
            }
        });
    }

    /**
     * The FPS display and the drawing cache are no-ops in this stub, unlike the library.
     */
    public void showFPS(boolean show) {
    }

    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public void start() {
        startedAt = SystemClock.uptimeMillis();
        pausedAt = -1;
        invalidate();
    }

    public void pause() {
        if (startedAt >= 0 && pausedAt < 0) {
            pausedAt = SystemClock.uptimeMillis();
        }
    }

    public void resume() {
        if (pausedAt >= 0) {
            startedAt += SystemClock.uptimeMillis() - pausedAt;
            pausedAt = -1;
            invalidate();
        }
    }

    public void release() {
        items.clear();
        startedAt = -1;
        callback = null;
    }

    public void show() {
        shown = true;
        invalidate();
    }

    public void hide() {
        shown = false;
        invalidate();
    }

    /** Milliseconds on the view's clock; 0 before it starts. */
    public long getCurrentTime() {
        if (startedAt < 0) {
            return 0;
        }
        return (pausedAt >= 0 ? pausedAt : SystemClock.uptimeMillis()) - startedAt;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        items.add(danmaku);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!shown || startedAt < 0) {
            return;
        }
        long now = getCurrentTime();
        long cross = (long) (CROSS_MILLIS * (context == null ? 1f : context.scrollSpeedFactor));
        int lines = context == null || context.maximumLines <= 0 ? 5 : context.maximumLines;
        int line = 0;
        for (Iterator<BaseDanmaku> it = items.iterator(); it.hasNext(); ) {
            BaseDanmaku item = it.next();
            long age = now - item.getTime();
            if (age > cross) {
                it.remove();
                continue;
            }
            if (age < 0 || item.text == null) {
                continue;
            }
            paint.setTextSize(item.textSize > 0 ? item.textSize : 14 * getResources().getDisplayMetrics().density);
            paint.setColor(item.textColor);
            String text = item.text.toString();
            float width = paint.measureText(text);
            float x = getWidth() - (getWidth() + width) * age / cross;
            float y = (line % lines + 1) * (paint.getTextSize() + item.padding * 2);
            canvas.drawText(text, x, y, paint);
            line++;
        }
        if (pausedAt < 0 && !items.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
