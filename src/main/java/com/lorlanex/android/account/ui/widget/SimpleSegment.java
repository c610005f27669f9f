/*
 * Holds one segment's two colours and its selected flag, all fixed at construction, so a segment's
 * look changes only by creating a new instance.
 */
package com.lorlanex.android.account.ui.widget;

/**
 * One segment of SimpleSegmentedBarView: drawn in the selected colour when selected, else in the
 * normal colour.
 */
public class SimpleSegment {
    private final int selectedColor;
    private final int normalColor;
    private final boolean selected;

    public SimpleSegment(int selectedColor, int normalColor, boolean selected) {
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        this.selected = selected;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public int getNormalColor() {
        return normalColor;
    }

    /**
     * Decides which of the two colours applies.
     */
    public boolean isSelected() {
        return selected;
    }
}
