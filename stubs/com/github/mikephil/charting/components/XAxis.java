/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): only the
 * members that the report's trend chart (tiku frg.TrendFragment) calls.
 */
package com.github.mikephil.charting.components;

/** The x axis: where it stands and the labels of its x values. */
public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private String[] mLabels;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    /** The app's build of the library: the label of x value i (1, 2, ...) is labels[i - 1]. */
    public void setLabels(String[] labels) {
        mLabels = labels;
    }

    /** The label of an x value: its set label, else the number. */
    public String getLabel(float x) {
        int i = Math.round(x) - 1;
        if (mLabels != null && i >= 0 && i < mLabels.length) {
            return mLabels[i];
        }
        return String.valueOf(Math.round(x));
    }
}
