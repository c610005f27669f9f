/*
 * Adds nothing to PtrFrameLayout: all refresh, paging and handler wiring is inherited, and both
 * the code and XML constructors pass straight through.
 */
package com.lorlanex.android.tiku.common.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The record lists' frame: PtrFrameLayout with its plain (classic) refresh indicator.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
