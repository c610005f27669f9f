/*
 * Subclasses the danmaku library's DanmakuView, passing all three standard view constructors
 * straight through and overriding only touch handling.
 */
package com.zaltenex.edu.module.danmaku.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 不拦截任何touch事件（屏蔽掉弹幕作者实现的触摸逻辑）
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

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for every event means this view never consumes a gesture, so later
        // events of that gesture go to the views beneath it.
        return false;
    }
}
