/*
 * Row model that holds the first and last sub-course rows it closes, plus the click listener that
 * the text view holder attaches to its view.
 */
package com.lorlanex.android.tiku.mycourse.model;

import android.view.View;

import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.tiku.mycourse.adapter.StudyCenterAdapter;

/**
 * The row under an expanded course's sub courses that folds them away: it knows the first and the
 * last of them.
 */
public class StudyCenterCollapseModel implements Visitable {

    /**
     * Kept as row objects rather than indexes, so their current positions can be looked up with
     * getChildAdapterPosition.
     */
    private Visitable firstChild;
    private Visitable endChild;
    /**
     * Set on the row's view at bind time. The view's tag holds this model, so the listener can
     * reach it.
     */
    private View.OnClickListener itemClickListener;

    public Visitable getFirstChild() {
        return firstChild;
    }

    public void setFirstChild(Visitable firstChild) {
        this.firstChild = firstChild;
    }

    public Visitable getEndChild() {
        return endChild;
    }

    public void setEndChild(Visitable endChild) {
        this.endChild = endChild;
    }

    public View.OnClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int type() {
        return StudyCenterAdapter.TYPE_COLLAPSE;
    }
}
