/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry): only the
 * members that the report's trend chart (tiku frg.TrendFragment) calls.
 */
package com.github.mikephil.charting.components;

/** A y axis (the chart has a left and a right one). */
public class YAxis extends AxisBase {
}
