/*
 * Grid of sticker cells whose StickerGridViewAdapter is created in the constructor, so setData can
 * be called at once. setData replaces the adapter's items and asks for a full rebind.
 */
package com.zaltenex.edu.module.textinput.expression.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class StickerGridView extends RecyclerView {

    private StickerGridViewAdapter adapter;

    public StickerGridView(Context context) {
        this(context, null);
    }

    public StickerGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initAdapter();
    }

    private void initAdapter() {
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        if (this.adapter == null) {
            this.adapter = new StickerGridViewAdapter();
            setAdapter(adapter);
        }
    }

    public void setData(ArrayList<Sticker> stickers) {
        // After construction this does nothing, since the null check in initAdapter keeps the
        // first adapter.
        initAdapter();
        adapter.setData(stickers);
        adapter.notifyDataSetChanged();
    }
}
