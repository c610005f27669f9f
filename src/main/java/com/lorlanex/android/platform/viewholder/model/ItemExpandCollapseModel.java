/*
 * Holds the expand row's state: both texts, whether the group is shown, where the group goes in
 * and what toggles it. The listener flips expanded after each tap, and the view holder reads it to
 * choose the text.
 */
package com.lorlanex.android.platform.viewholder.model;

import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.platform.viewholder.CommonExpandCollapseListener;

/**
 * The row that shows or hides a group of rows held outside the list; position is the index at
 * which the hidden rows go in.
 */
public class ItemExpandCollapseModel implements Visitable {

    /**
     * The view type the adapter uses to pick this row's holder; it must differ from every other
     * row type in the same list.
     */
    public static final int TYPE = 1087897;

    private String expandText;
    private String collapseText;
    private boolean expanded;
    /**
     * Index in the adapter's data where the group's first row goes; the listener uses it for both
     * insertion and removal, so it must stay valid while the group is expanded.
     */
    private int position;
    /**
     * Null leaves the row inert to taps.
     */
    private CommonExpandCollapseListener expandCollapseListener;

    public String getExpandText() {
        return expandText;
    }

    public void setExpandText(String expandText) {
        this.expandText = expandText;
    }

    public String getCollapseText() {
        return collapseText;
    }

    public void setCollapseText(String collapseText) {
        this.collapseText = collapseText;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public CommonExpandCollapseListener getExpandCollapseListener() {
        return expandCollapseListener;
    }

    public void setExpandCollapseListener(CommonExpandCollapseListener expandCollapseListener) {
        this.expandCollapseListener = expandCollapseListener;
    }

    @Override
    public int type() {
        return TYPE;
    }
}
