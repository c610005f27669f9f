/*
 * Hosts one video renderer SurfaceView, made by RtcEngine, inside a FrameLayout, so callers can
 * rebuild or drop the video surface while keeping the container. setupSurfaceView always releases
 * any old surface before it creates a new one at child index 0. releaseSurfaceView detaches the
 * surface, and visibility changes on the container are passed on to it.
 */
package com.zaltenex.edu.app.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import io.agora.rtc.RtcEngine;

public class AgoraPlayView extends FrameLayout {
    private SurfaceView surfaceView;

    public AgoraPlayView(Context context) {
        super(context);
        init();
    }

    public AgoraPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AgoraPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    public void setupSurfaceView() {
        if (surfaceView != null) {
            releaseSurfaceView();
        }
        surfaceView = RtcEngine.CreateRendererView(getContext().getApplicationContext());
        // Media-overlay Z order lets this surface draw above another SurfaceView in the same
        // window.
        surfaceView.setZOrderMediaOverlay(true);
        addView(surfaceView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void releaseSurfaceView() {
        // Removes every child of the container, not only the renderer.
        removeAllViews();
        surfaceView = null;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (surfaceView != null) {
            surfaceView.setVisibility(visibility);
        }
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }
}
