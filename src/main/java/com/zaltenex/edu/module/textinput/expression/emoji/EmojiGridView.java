/*
 * Grid of emoji cells backed by an EmotionGridViewAdapter. The constructors do not create the
 * adapter; it is made on the first setTextSize or setData call. Both paths go through initAdapter,
 * whose null check keeps a single adapter for the life of the view.
 */
package com.zaltenex.edu.module.textinput.expression.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class EmojiGridView extends RecyclerView {
    private int textSize;
    private EmotionGridViewAdapter adapter;

    public EmojiGridView(Context context) {
        this(context, null);
    }

    public EmojiGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        initAdapter();
    }

    private void initAdapter() {
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        if (this.adapter == null) {
            this.adapter = new EmotionGridViewAdapter();
            // The text size reaches the adapter only here, when it is created; a later setTextSize
            // stores the new value but leaves the existing adapter's size as it was.
            this.adapter.setTextSize(textSize);
            setAdapter(adapter);
        }
    }

    public int getTextSize() {
        return textSize;
    }

    public void setData(ArrayList<EmojiIcon> datas) {
        initAdapter();
        adapter.setData(datas);
        adapter.notifyDataSetChanged();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        init();
    }

}
