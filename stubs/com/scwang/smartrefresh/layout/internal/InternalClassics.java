/*
 * Stand-in for SmartRefreshLayout 1.x (not served): the base of the classic text header and
 * footer, with a title and the time the finished state stays shown.
 */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public abstract class InternalClassics<T extends InternalClassics> extends InternalAbstract {

    protected TextView mTitleText;
    protected int mFinishDuration = 500;

    protected InternalClassics(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("unchecked")
    public T setFinishDuration(int delay) {
        mFinishDuration = delay;
        return (T) this;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        return mFinishDuration;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
    }
}
