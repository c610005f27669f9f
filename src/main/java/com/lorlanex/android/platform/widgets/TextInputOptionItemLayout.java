/*
 * Option row whose addView moves any TextInputLayout child to index 1, right after the first
 * existing child, while other children keep their requested index.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 设置项，左边是固定文字描述，右边是文本输入框
 */
public class TextInputOptionItemLayout extends OptionItemLayout {

    public TextInputOptionItemLayout(Context context) {
        this(context, null);
    }

    public TextInputOptionItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextInputOptionItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // ViewGroup throws if index 1 exceeds the child count, so a TextInputLayout needs one
        // child already present.
        if (child instanceof TextInputLayout) {
            // TextInputLayout固定插入到索引1的位置
            super.addView(child, 1, params);
        } else {
            super.addView(child, index, params);
        }
    }
}
