/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): only the
 * members that the report's trend chart (tiku frg.TrendFragment) calls.
 */
package com.github.mikephil.charting.components;

/** The chart's description text (none is drawn by this stand-in). */
public class Description extends ComponentBase {
}
