/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): only the
 * members that the report's trend chart (tiku frg.TrendFragment) calls.
 */
package com.github.mikephil.charting.components;

/** The legend of the data sets (drawn by this stand-in only as its settings). */
public class Legend extends ComponentBase {
    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    private LegendForm mForm = LegendForm.SQUARE;

    public void setForm(LegendForm form) {
        mForm = form;
    }

    public LegendForm getForm() {
        return mForm;
    }
}
