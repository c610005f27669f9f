/*
 * The constructor registers one holder callback. That callback forwards surface creation and
 * destruction to whichever listener is set at that moment and ignores size changes.
 */
package io.vov.vitamio.listvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.lorlanex.android.playercontroller.CommonVideoView;

/**
 * The video view of a list item: the common video view that also tells its item when its surface
 * comes and goes (a scrolled-out item loses its surface).
 */
public class ListVideoView extends CommonVideoView {

    public interface SurfaceEventListener {
        void onSurfaceCreated();

        void onSurfaceDestroy();
    }

    /**
     * The callback reads this field on every event, so the listener can be set or replaced at any
     * time; while it is null, events are dropped.
     */
    private SurfaceEventListener surfaceEventListener;

    /**
     * Only the attribute-set constructor exists, so this view is built through layout inflation or
     * with explicit attributes.
     */
    public ListVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (surfaceEventListener != null) {
                    surfaceEventListener.onSurfaceCreated();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (surfaceEventListener != null) {
                    surfaceEventListener.onSurfaceDestroy();
                }
            }
        });
    }

    public void setSurfaceEventListener(SurfaceEventListener listener) {
        this.surfaceEventListener = listener;
    }
}
