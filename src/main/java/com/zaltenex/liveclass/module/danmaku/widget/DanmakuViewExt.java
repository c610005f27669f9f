/*
 * The library danmaku widget with touch handling switched off. The constructors forward unchanged,
 * so it can be created from code or from XML layouts.
 */
package com.zaltenex.liveclass.module.danmaku.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 弹幕控件，不处理触摸事件
 */
public class DanmakuViewExt extends DanmakuView {

    public DanmakuViewExt(Context context) {
        super(context);
    }

    public DanmakuViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuViewExt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returning false means the widget never consumes a touch, so the event goes on to the views
     * beneath it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
